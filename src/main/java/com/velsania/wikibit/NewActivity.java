/*
 * A FlutterActivity subclass that adds no behaviour of its own.
 */
package com.velsania.wikibit;

import io.flutter.embedding.android.FlutterActivity;

public class NewActivity extends FlutterActivity {
}
