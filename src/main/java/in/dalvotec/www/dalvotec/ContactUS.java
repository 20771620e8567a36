/*
 * Three image buttons each hand off to an outside app. One opens a WhatsApp chat with a fixed
 * number through the public send link, restricted to the WhatsApp package. The other two open
 * fixed Facebook and Instagram pages with a plain view intent.
 */
package in.dalvotec.www.dalvotec;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.net.URLEncoder;

public class ContactUS extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        ((ImageView)(findViewById(R.id.whatsAppImageButton))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager pm = getPackageManager();
                Intent sendIntent = new Intent("android.intent.action.VIEW");

                // The message is empty; the same variable is then reused to hold the full link.
                String text = "";

                String toNumber = "+915550000000";

                try {
                    text = "https://api.whatsapp.com/send?phone=" + toNumber + "&text=" + URLEncoder.encode(text,
                            "UTF-8");
                    // Limits the intent to the WhatsApp app; resolveActivity returns null when
                    // that app is not installed, and then the tap does nothing.
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.setData(Uri.parse(text));
                    if (sendIntent.resolveActivity(pm) != null) {
                        startActivity(sendIntent);
                    }
                } catch (Exception e) {
                    // Catches the checked encoding exception and anything thrown while starting
                    // the activity.
                    e.printStackTrace();
                }
            }
        });
        ((ImageView)(findViewById(R.id.facebookImageButton))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no resolve check here; Android picks the app or browser that handles
                // the link.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sampleshopapp/"));
                startActivity(intent);
            }
        });

        ((ImageView)(findViewById(R.id.instaImageButton))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/sampleshopapp/"));
                startActivity(intent);
            }
        });
    }
}
