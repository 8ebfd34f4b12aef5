/*
 * Mutable static settings shared across the app: whether ads show and where suggested questions
 * are sent.
 */
package com.valvilor.pregnancy.config;

public class AppSettings
{
	// Ads are on until the ads-removal purchase is stored; MainActivity then sets this from AdsStore.
	public static boolean adsEnabled = true;
	
	// The moderation server that QuestionConstructorActivity sends suggested questions to.
	public static String moderationServerHost = "203.0.113.10";
	public static int moderationServerPort = 7241;
}
