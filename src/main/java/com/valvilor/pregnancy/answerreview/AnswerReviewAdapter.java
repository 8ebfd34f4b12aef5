/*
 * Shows an array of AnswerReviewItem rows, inflating a correct or wrong layout by each item's
 * type. The row's text view is kept in an AnswerViewHolder stored as the view tag, so a recycled
 * row only needs its text set. Item types must lie in 0..3, the range set by getViewTypeCount.
 */
package com.valvilor.pregnancy.answerreview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valvilor.pregnancy.R;

public class AnswerReviewAdapter extends ArrayAdapter
{
  private AnswerReviewItem[] items;
  
  public AnswerReviewAdapter(Context context, int resource, AnswerReviewItem[] items)
  {
    super(context, resource, items);
    this.items = items;
  }
  
  @Override
  public int getItemViewType(int position)
  {
    return this.items[position].getType();
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    AnswerReviewItem item = this.items[position];
    int viewType = getItemViewType(position);
    View view;
    AnswerViewHolder holder;
    if (convertView == null)
    {
      // type 0 is a correct answer, every other type uses the wrong-answer layout
      if (viewType == 0) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.listview_answer_review_item_correct, null);
      } else if (viewType == 1) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.listview_answer_review_item_wrong, null);
      } else {
        view = LayoutInflater.from(getContext()).inflate(R.layout.listview_answer_review_item_wrong, null);
      }
      TextView textView = view.findViewById(R.id.activity_final_textview_review);
      holder = new AnswerViewHolder(textView);
      view.setTag(holder);
    }
    else
    {
      // convertView was made by this method for the same type, so its tag is always an
      // AnswerViewHolder.
      holder = (AnswerViewHolder)convertView.getTag();
      view = convertView;
    }
    holder.getTextView().setText(item.getText());
    return view;
  }
  
  @Override
  public int getViewTypeCount()
  {
    return 4;
  }
}
