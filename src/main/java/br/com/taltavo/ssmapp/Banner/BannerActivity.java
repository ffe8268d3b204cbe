/*
 * Requests the customer's banners asynchronously and adds them to the ll_banners container. Each
 * banner gets an image, when it has one, and a text. When the call fails or returns no banners,
 * the screen goes straight to MainActivity instead. The request reads static values from UserData
 * and ContextUpdate, so those must already be filled when this screen starts. The callbacks call
 * clickBannerContinue with null, which works because it never reads its View.
 */
package br.com.taltavo.ssmapp.Banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.Utils.UserData;
import br.com.taltavo.ssmapp.base.view.BaseActivity;
import br.com.taltavo.ssmapp.main.view.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the customer's banners after the registration, then goes on to the home screen. If they
 * cannot be loaded it goes on at once.
 */
public class BannerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);

        final LinearLayout list = findViewById(R.id.ll_banners);
        // parseInt throws NumberFormatException when CustomerCode is not a decimal integer, and it
        // does so before any request is sent.
        BannerBody bannerBody = new BannerBody(UserData.UserLogin, ContextUpdate.WSTOKEN, false, ContextUpdate.WSLanguage, Integer.parseInt(UserData.CustomerCode));
        new BannerHttp().createBannerAPI().getBanners(bannerBody).enqueue(new Callback<Banners>() {
            @Override
            public void onResponse(Call<Banners> call, Response<Banners> response) {
                // The || short-circuit reads body() only for a 2xx reply. A failed status and an
                // empty list both skip straight to the home screen.
                if (!response.isSuccessful() || response.body().getBanners().isEmpty()) {
                    clickBannerContinue(null);
                    return;
                }
                for (Banner banner : response.body().getBanners()) {
                    if (banner.getImage() != null) {
                        // decodeByteArray returns null for bytes it cannot read, which leaves that
                        // ImageView blank instead of failing.
                        byte[] image = Base64.decode(banner.getImage(), Base64.DEFAULT);
                        ImageView imageView = new ImageView(BannerActivity.this);
                        imageView.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
                        list.addView(imageView);
                    }
                    TextView text = new TextView(BannerActivity.this);
                    text.setText(banner.getBannerDescription());
                    list.addView(text);
                }
            }

            @Override
            public void onFailure(Call<Banners> call, Throwable t) {
                // Network errors and replies that cannot be parsed end here and also go straight
                // on.
                clickBannerContinue(null);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(new ContextUpdate().Update(base));
    }

    public void clickBannerContinue(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the task before MainActivity starts, so Back
        // cannot return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
