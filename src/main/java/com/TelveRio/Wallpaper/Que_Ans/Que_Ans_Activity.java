/*
 * Shows up to four answer strings passed to it. onCreate inflates the que_ans layout, then copies
 * the extras stored under the keys ans1 to ans4 into the string fields and into the matching
 * TextViews.
 */
package com.TelveRio.Wallpaper.Que_Ans;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.TelveRio.Wallpaper.R;

public class Que_Ans_Activity extends Activity {

    TextView ans1,ans2,ans3,ans4,question;
    String ans1S,ans2S,ans3S,ans4S,questionS;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.que_ans);

        ans1 = findViewById(R.id.ans1);
        ans2 = findViewById(R.id.ans2);
        ans3 = findViewById(R.id.ans3);
        ans4 = findViewById(R.id.ans4);


        Bundle extras = getIntent().getExtras();
        // With no extras the fields are set to null and the views keep the text the layout gives
        // them. With extras, a missing key yields null for that answer.
        if (extras == null)
        {
            ans1S = null;
            ans2S= null;
            ans3S= null;
            ans4S= null;
        }
        else {

            ans1S= extras.getString("ans1");
            ans1.setText(ans1S);
            ans2S= extras.getString("ans2");
            ans2.setText(ans2S);
            ans3S= extras.getString("ans3");
            ans3.setText(ans3S);
            ans4S= extras.getString("ans4");
            ans4.setText(ans4S);
        }


    }
}
