/*
 * An activity that only inflates the activity_service layout when created; it loads no data and
 * registers no listeners.
 */
package com.e1858.childassistant.ui.activity.personal;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.e1858.childassistant.R;

public class PersonalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
    }

}
