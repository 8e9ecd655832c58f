package com.mivilin.gotowebinar.ui.activity;

import androidx.appcompat.app.AppCompatActivity;
import com.mivilin.gotowebinar.delegate.api.IShareDelegate;
import javax.inject.Inject;

public class ShareWebinarSetupActivity extends AppCompatActivity {

    @Inject
    IShareDelegate shareDelegate;
}
