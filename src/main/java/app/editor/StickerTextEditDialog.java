/*
 * A dialog for editing a sticker's caption. setTextView binds a StickerTextView, copies its text
 * into the edit field (using a placeholder if it is empty), forces the soft keyboard up and puts
 * the cursor at the end. It also installs a FocusChangeDispatcher in mode 1.
 * EditTextSaveClickListener reads editText, stickerView and prefsName to save, then calls
 * hideKeyboard and dismiss. onBackPressed and onStop also hide the keyboard and dismiss.
 */
package app.editor;

import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import java.io.PrintStream;

import app.sticker.StickerTextView;

/**
 * Dialog for editing a sticker's text. The editText field must be assigned before setTextView
 * is called.
 */
public final class StickerTextEditDialog extends Dialog {
    /**
     * Name of the SharedPreferences file the save listener writes; it must be set before a save.
     */
    public String prefsName;
    public EditText editText;
    public ImageButton cancelButton;
    public ImageButton saveButton;
    public StickerTextView stickerView;
    /**
     * Only setTextView sets this; hideKeyboard fetches its own manager.
     */
    public InputMethodManager inputMethodManager;

    public final void hideKeyboard(){
        View view = this.getCurrentFocus();
        // With nothing focused there is no window token to use, so the keyboard is left as it is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public final void setTextView(StickerTextView sticker) {
        this.stickerView = sticker;
        PrintStream out = System.out;
        StringBuilder sb = new StringBuilder();
        sb.append("############ stickerTextView .getText ");
        sb.append(sticker.getText());
        out.println(sb.toString());
        this.editText.setText(sticker.getText());
        if (this.editText.getText().length() == 0) {
            this.editText.setText((CharSequence)"Double tap to edit");
            this.editText.setPressed(true);
            EditText field = this.editText;
            field.setSelection(field.getText().length());
        }

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        this.inputMethodManager = (InputMethodManager)this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder windowToken = this.editText.getApplicationWindowToken();
        // toggleSoftInputFromWindow flips the keyboard state, so it shows only if the keyboard was
        // hidden.
        this.inputMethodManager.toggleSoftInputFromWindow(windowToken, InputMethodManager.SHOW_FORCED, 0);
        this.editText.requestFocus();
        // The result is only logged and does not change the flow.
        if (this.inputMethodManager.isAcceptingText()) {
            out.println("Software Keyboard was shown");
        } else {
            out.println("Software Keyboard was not shown");
        }

        this.editText.setPressed(true);

        EditText field = this.editText;
        // Selecting at the text length puts the cursor after the last character; for example, 5
        // characters give index 5.
        field.setSelection(field.getText().length());

        View.OnFocusChangeListener focusListener = new FocusChangeDispatcher(this, 1);
        this.editText.setOnFocusChangeListener(focusListener);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Dismissing a dialog that is not showing does nothing, so these repeated dismiss calls
        // have no further effect.
        if(this.isShowing()){
            this.dismiss();
        }
        hideKeyboard();
        this.dismiss();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Each stop hides the keyboard and closes the dialog.
        hideKeyboard();
        this.dismiss();
    }

    /**
     * style is the theme resource id passed on to Dialog.
     */
    public StickerTextEditDialog(Context context,int style) {
        super(context,style);
    }
}
