/*
 * Opens each of the app's main screens by building an explicit Intent for the target activity and
 * starting it from the given Context. Every method is static and needs no instance, even though
 * the class extends AppCompatActivity. No extras or flags are added, so the target starts with an
 * empty Intent.
 */
package com.valvilor.pregnancy.util;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.valvilor.pregnancy.activities.MainActivity;
import com.valvilor.pregnancy.activities.QuestionConstructorActivity;
import com.valvilor.pregnancy.activities.knowledge_test.KTestActivity;
import com.valvilor.pregnancy.activities.point_based_test.PBTestActivity;

public class ActivityLauncher extends AppCompatActivity
{
	public static void openMainActivity(Context context)
	{
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}
	
	public static void openQuestionConstructor(Context context)
	{
		Intent intent = new Intent(context, QuestionConstructorActivity.class);
		context.startActivity(intent);
	}
	
	public static void openKnowledgeTest(Context context)
	{
		Intent intent = new Intent(context, KTestActivity.class);
		context.startActivity(intent);
	}
	
	public static void openPointBasedTest(Context context)
	{
		Intent intent = new Intent(context, PBTestActivity.class);
		context.startActivity(intent);
	}
}
