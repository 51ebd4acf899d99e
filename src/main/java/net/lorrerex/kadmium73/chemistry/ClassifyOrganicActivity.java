/*
 * Shows the organic classification layout, locked to landscape, with no logic beyond setting up
 * the screen.
 */
package net.lorrerex.kadmium73.chemistry;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

public class ClassifyOrganicActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	setContentView(R.layout.activity_classify_organic);
    }

}
