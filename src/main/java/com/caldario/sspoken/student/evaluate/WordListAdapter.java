/*
 * List adapter that shows each word and its interpretation text from the controller's word list,
 * reading the list live so refreshWordList only needs to reselect. Rows are inflated once and
 * their TextViews cached in a WordViewHolder stored as the view tag.
 */
package com.caldario.sspoken.student.evaluate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.bean.UnitWord;

class WordListAdapter extends BaseAdapter {

    final UnitSpeechController controller;
    private LayoutInflater inflater;

    public WordListAdapter(UnitSpeechController controller) {
        this.controller = controller;
        inflater = LayoutInflater.from(controller.context);
    }

    @Override
    public int getCount() {
        // Reads controller.words on every call, so the list must be set before the adapter is
        // attached.
        return controller.words.size();
    }

    @Override
    public Object getItem(int position) {
        return controller.words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WordViewHolder holder = null;
        // A new row is inflated and its text views cached in the tag; a recycled row reuses the
        // cached views.
        if (convertView == null) {
            holder = new WordViewHolder(this);
            convertView = inflater.inflate(R.layout.word_result_item, null);
            holder.wordText = (TextView) convertView.findViewById(R.id.words);
            holder.symbolText = (TextView) convertView.findViewById(R.id.symbol);
            convertView.setTag(holder);
        } else {
            holder = (WordViewHolder) convertView.getTag();
        }
        UnitWord word = controller.words.get(position);
        holder.symbolText.setText(word.getPretations());
        holder.wordText.setText(word.getWords());
        return convertView;
    }
}
