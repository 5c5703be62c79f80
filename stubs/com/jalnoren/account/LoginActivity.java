// Stand-in for the sign-in screen of the account service, which is not rebuilt here (see README):
// it answers signed in (result 1) at once.
package com.jalnoren.account;

import android.app.Activity;
import android.os.Bundle;

public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(1);
        finish();
    }
}
