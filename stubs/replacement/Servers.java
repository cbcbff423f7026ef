package replacement;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.R;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;

/**
 * Starts the replacements of the maker's servers (which can't be had) on this machine, all reading one data
 * folder (stubs/data unless the start command's --data names another). The app's settings point at their ports.
 */
public final class Servers {
    private Servers() {}

    /** Once per JVM: each Robolectric sandbox loads this class anew, but the ports belong to the machine. */
    public static synchronized void start(File data) {
        if (System.getProperty("replacement.servers") != null) {
            return;
        }
        System.setProperty("replacement.servers", data.getPath());
        // each replacement server of stubs/replacement starts here, on its port of the settings
        try {
            ApiServer.start(data, URI.create(FXMyApplication.getContext().getString(R.string.api_url)).getPort());
            QuoteServer.start(data, FXMyApplication.getContext().getResources().getInteger(R.integer.quote_port),
                    URI.create(FXMyApplication.getContext().getString(R.string.quote_init_url)));
            SpreadServer.start(data, FXMyApplication.getContext().getResources().getInteger(R.integer.spreads_push_port));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
