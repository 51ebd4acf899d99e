/*
 * Shows a single drawable, whose resource id arrives in the "id" extra, in a zoomable PhotoView.
 * Tapping the image closes the activity, and an absent or non-positive id closes it straight away.
 */
package net.lorrerex.kadmium73.chemistry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import net.lorrerex.kadmium73.photoview.PhotoView;

public class ScalableActivity extends AppCompatActivity implements View.OnClickListener{
    private Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scalable);

        Intent intent = getIntent();
        // A missing extra yields 0, which the check below treats as no image.
        int id = intent.getIntExtra("id", 0);

        if (id > 0) {
            PhotoView photoView = (PhotoView) findViewById(R.id.iv_photo);
            photoView.setImageResource(id);
            photoView.setOnClickListener(this);
        } else {
            // Image not found.
            finish();
        }
        // Kept so the click handler can finish this activity; it is the same object as this.
        activity = this;

    }

    @Override
    public void onClick(View view){
        activity.finish();
    }
}
