package app.editor;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Kind 0 ignores the cancel. Any other kind hands it to target, which must be a cancel
        // listener.
        switch (kind) {
            default:
                ((DialogInterface.OnCancelListener) target).onCancel(dialogInterface);
                return;
            case 0:
                return;
        }
    }
}
