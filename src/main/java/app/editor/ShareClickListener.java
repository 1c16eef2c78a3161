/*
 * Click listener for the share screen buttons: actions 0 and 1 and any value other than 0 to 2
 * forward to the ShareImage methods for general, Instagram and Facebook sharing, while action 2
 * builds a WhatsApp share intent itself.
 */
package app.editor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lanvirel.thuglifephotoeditor.ShareImage;

public final class ShareClickListener implements View.OnClickListener {
    public final ShareImage share;
    public final int action;

    public ShareClickListener(ShareImage shareImage, int action) {
        this.action = action;
        this.share = shareImage;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                share.ShareImage(view);
                return;
            case 1:
                share.Instagram(view);
                return;
            case 2:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // The image URI travels as a string extra named imageToShare-uri on the intent
                // that started ShareImage.
                Uri uri = Uri.parse(share.getIntent().getStringExtra("imageToShare-uri"));
                // Because the package is pinned, startActivity throws ActivityNotFoundException
                // when WhatsApp is absent, and the catch below turns that into a toast.
                intent.setPackage("com.whatsapp");
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.putExtra("android.intent.extra.TEXT", "Thuglife PhotoEditor");
                intent.putExtra("android.intent.extra.SUBJECT", "Created by Thuglife PhotoEditor App");
                intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=com.example.photoeditor");
                intent.setType("image/*");
                // Flag value 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets WhatsApp read the
                // shared image URI.
                intent.setFlags(1);
                intent.addFlags(1);
                try {
                    share.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(share.getApplicationContext(), "Whatsapp have not been installed, Please try later", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                share.Facebook(view);
                return;
        }
    }
}
