/*
 * Base of every screen: an AppCompatActivity.
 */
package com.solronex.library_base.base_ac;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
