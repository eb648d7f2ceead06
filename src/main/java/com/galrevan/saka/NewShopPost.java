/*
 * Hosts the shop post flow. It shows activity_new_shop_post and adds a ShopDetailsFragment only
 * when savedInstanceState is null, so recreation keeps the restored fragment.
 */
package com.galrevan.saka;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NewShopPost extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shop_post);

        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.shopFragmentContainer, new ShopDetailsFragment())
                    .commit();
        }
    }
}
