/*
 * Holds a review row's text and an integer type that the adapter uses to pick the row's layout.
 */
package com.valvilor.pregnancy.answerreview;

public class AnswerReviewItem
{
  private String text;
  private int type;
  
  public AnswerReviewItem(String text, int type)
  {
    this.text = text;
    this.type = type;
  }
  
  public String getText()
  {
    return this.text;
  }
  
  public int getType()
  {
    return this.type;
  }
}
