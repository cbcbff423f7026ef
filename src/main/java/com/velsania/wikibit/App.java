package com.velsania.wikibit;

import com.vallatec.fx_hang_qing_library.FXMyApplication;

/** The application named in the manifest. */
public class App extends FXMyApplication {
}
