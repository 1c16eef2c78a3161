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
        // Kind 0 ignores the cancel. Any other kind casts target to L1.i_2, so it must be that
        // type.
        switch (kind) {
            default:
                ((L1.i_2) target).b();
                return;
            case 0:
                return;
        }
    }
}
