/*
 * Binds a list of Word objects to vocabulary rows showing hiragana, meaning and kanji. Each row's
 * pronounce button plays the word's trimmed hiragana through GoogleTranslateHandler and passes
 * along the word's category folder.
 */
package com.zenvonor.ljp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvonor.ljp.R;
import com.zenvonor.ljp.handler.GoogleTranslateHandler;
import com.zenvonor.ljp.vo.Word;

import java.util.ArrayList;

public class VocabularyAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<Word> _dataSources;

	public VocabularyAdapter(Context context, ArrayList<Word> dataSources) {
		mContext = context;
		_dataSources = dataSources;
	}

	@Override
	public int getCount() {
		return _dataSources.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parrent) {
		final Word word = _dataSources.get(position);

		// Views are recycled, so the texts and the click listener below are reset on every call to
		// match the current position.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.customize_vocab_list_view, null);
		}

		TextView hiraganaText = (TextView) convertView
				.findViewById(R.id.hiragana_text);
		TextView meaningText = (TextView) convertView
				.findViewById(R.id.meaning_text);

		TextView kanjiText = (TextView) convertView.findViewById(R.id.kanji_text);

		hiraganaText.setText(word.getHiragana());
		meaningText.setText(word.getMeaning());
		kanjiText.setText(word.getKanji());

		ImageButton pronounceBtn = (ImageButton) convertView
				.findViewById(R.id.pronounce_btn);
		// A new listener is set on each bind and replaces the one from the row's previous word; it
		// captures the final local word.
		pronounceBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Blank or whitespace-only hiragana skips playback, so no handler is created.
				if (!"".equals(word.getHiragana().trim())) {
					GoogleTranslateHandler googleTranslateHandler = new GoogleTranslateHandler();
					googleTranslateHandler.playWithAlert(mContext, word
							.getHiragana().trim(), word.getCategoryFolder());
				}				
			}
		});

		return convertView;
	}
}
