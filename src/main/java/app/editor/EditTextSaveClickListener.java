/*
 * Handles the sticker text dialog's buttons: mode 0 saves the typed text and any other mode
 * cancels. Saving trims the text and replaces an empty entry with a default caption. It then
 * pushes the text to the sticker view and stores it in the dialog's SharedPreferences file under a
 * fixed key. Finally it hides the keyboard and closes the dialog.
 */
package app.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public final class EditTextSaveClickListener implements View.OnClickListener {
    public final StickerTextEditDialog dialog;
    /**
     * 0 saves and any other value discards.
     */
    public final int mode;

    public EditTextSaveClickListener(StickerTextEditDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences.Editor editor;
        StickerTextEditDialog stickerTextEditDialog = this.dialog;
        switch (mode) {
            case 0:
                // The length is checked after trimming, so whitespace-only input such as "   "
                // counts as empty and gets the default caption.
                if (stickerTextEditDialog.editText.getText().toString().trim().length() == 0) {
                    stickerTextEditDialog.editText.setText("Double tap to Edit");
                    String text = stickerTextEditDialog.editText.getText().toString().trim();
                    stickerTextEditDialog.stickerView.setText(text);
                    editor = stickerTextEditDialog.getContext().getSharedPreferences(stickerTextEditDialog.prefsName, Context.MODE_PRIVATE).edit();
                    editor.putString("isCommingfromPreviousActivity", text);
                    // apply queues the write in the background, and commit then writes the same
                    // edit synchronously, so the value is stored either way.
                    editor.apply();
                    editor.commit();
                    stickerTextEditDialog.hideKeyboard();
                    stickerTextEditDialog.dismiss();
                } else {
                    String text = stickerTextEditDialog.editText.getText().toString().trim();
                    stickerTextEditDialog.stickerView.setText(text);
                    editor = stickerTextEditDialog.getContext().getSharedPreferences(stickerTextEditDialog.prefsName, Context.MODE_PRIVATE).edit();
                    editor.putString("isCommingfromPreviousActivity", text);
                    editor.apply();
                    editor.commit();
                    stickerTextEditDialog.hideKeyboard();
                    stickerTextEditDialog.dismiss();
                    // The field is cleared only on this path; the default-caption path leaves its
                    // text in the field.
                    stickerTextEditDialog.editText.setText(null);
                }
                return;
            default:
                // Cancelling touches neither the sticker nor the preferences, so the sticker keeps
                // its earlier text.
                stickerTextEditDialog.editText.setText(null);
                stickerTextEditDialog.hideKeyboard();
                stickerTextEditDialog.dismiss();
                return;
        }
    }
}
