/*
 * Keeps a row's text view so a recycled row can be updated without looking the view up again.
 */
package com.valvilor.pregnancy.answerreview;

import android.widget.TextView;

public class AnswerViewHolder
{
  TextView textView;
  
  public AnswerViewHolder(TextView textView)
  {
    this.textView = textView;
  }
  
  public TextView getTextView()
  {
    return this.textView;
  }
}
