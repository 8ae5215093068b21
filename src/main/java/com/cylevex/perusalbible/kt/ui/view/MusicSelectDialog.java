/*
 * Builds a dialog with a title, a message or custom content, and up to two buttons from one fixed
 * layout. The Builder only stores texts and DialogInterface click listeners. create() inflates the
 * layout and fills it in, hiding any button whose text was not set. Each button is wired to report
 * the dialog and its positive or negative button constant. Each create() call returns a new
 * dialog.
 */
package com.cylevex.perusalbible.kt.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;

/**
 * 功能描述：音乐下载dialog
 */
public class MusicSelectDialog extends Dialog {

	public MusicSelectDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		private Context context;
		private String negativeText;
		private OnClickListener negativeListener;
		private String positiveText;
		private OnClickListener positiveListener;
		private String title, message;
		private View contentView;

		public Builder(Context context) {
			super();
			this.context = context;
		}

		/**
		 * The deprecation warning is for FILL_PARENT, the older name of MATCH_PARENT.
		 */
		@SuppressWarnings("deprecation")
		public MusicSelectDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final MusicSelectDialog dialog = new MusicSelectDialog(context,
					R.style.Music_Dialog);

			View layout = inflater.inflate(R.layout.musci_down_dialog, null);
			// The title is set even when null, which leaves the title view empty.
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the dialog title
			((TextView) layout.findViewById(R.id.music_select_title))
					.setText(title);

			// set the confirm button text
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.music_select_play))
						.setText(positiveText);
				if (positiveListener != null) {
					((Button) layout.findViewById(R.id.music_select_play))
							.setOnClickListener(new View.OnClickListener() {
								// The click does not dismiss the dialog by itself; the listener
								// gets the dialog and BUTTON_POSITIVE and decides.
								public void onClick(View v) {
									positiveListener.onClick(dialog,
											BUTTON_POSITIVE);
								}
							});
				}
			} else {
				// if the positive button is not set, set the invisible
				layout.findViewById(R.id.music_select_play).setVisibility(
						View.GONE);
			}

			// set the negative button text
			if (negativeText != null) {
				((Button) layout.findViewById(R.id.music_select_down))
						.setText(negativeText);
				if (negativeListener != null) {
					((Button) layout.findViewById(R.id.music_select_down))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// Same as the positive button, reporting BUTTON_NEGATIVE.
									negativeListener.onClick(dialog,
											BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				// if the negative button is not set, set the invisible
				layout.findViewById(R.id.music_select_down).setVisibility(
						View.GONE);
			}

			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.music_select_message))
						.setText(message);
			} else if (contentView != null) {
				// if no message set
				// add the contentView to the dialog body
				((LinearLayout) layout.findViewById(R.id.music_select_content))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.music_select_content))
						.addView(contentView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT));
			}
			// If a message was given it is shown and any content view is ignored; otherwise a
			// content view replaces every child of the content container and fills it.
			dialog.setContentView(layout);
			return dialog;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set undo button and the callback
		 */
		public Builder setNegativeButton(String negativeText,
				final OnClickListener listener) {
			// Null text hides this button at create(); a null listener leaves it shown but without
			// any click action.
			this.negativeText = negativeText;
			negativeListener = listener;
			return this;
		}

		/**
		 * Set confirm button and the callback
		 */
		public Builder setPositiveButton(String positiveText,
				final OnClickListener listener) {
			// Null text hides this button at create(); a null listener leaves it shown but without
			// any click action.
			this.positiveText = positiveText;
			positiveListener = listener;
			return this;
		}

		/**
		 * Set the Dialog title
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

	}

}
