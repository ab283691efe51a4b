/*
 * Hosts the details screen by adding a DetailsFragment over the whole content area on first
 * creation, while a recreated activity relies on the fragment manager restoring it.
 */
package com.solnevo.wapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solnevo.wapp.fragments.details.DetailsFragment;

public final class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adding again on recreation would stack a second fragment over the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DetailsFragment()).commit();
        }
    }
}
