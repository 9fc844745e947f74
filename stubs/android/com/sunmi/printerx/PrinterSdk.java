/*
 * Stand-in for Sunmi printerx (not served here; the real one binds to the built-in printer's
 * service): one built-in printer, handed to getPrinter's listener at once.
 */
package com.sunmi.printerx;

import android.content.Context;

import com.sunmi.printerx.api.CashDrawerApi;
import com.sunmi.printerx.api.CommandApi;
import com.sunmi.printerx.api.LineApi;

import java.util.ArrayList;
import java.util.List;

public class PrinterSdk {

    public interface PrinterListen {
        void onDefPrinter(Printer printer);

        void onPrinters(List<Printer> printers);
    }

    public static class Printer {
        private final LineApi lineApi = new LineApi();
        private final CashDrawerApi cashDrawerApi = new CashDrawerApi();
        private final CommandApi commandApi = new CommandApi();

        public LineApi lineApi() {
            return lineApi;
        }

        public CashDrawerApi cashDrawerApi() {
            return cashDrawerApi;
        }

        public CommandApi commandApi() {
            return commandApi;
        }
    }

    private static final PrinterSdk INSTANCE = new PrinterSdk();
    private Printer printer;

    public static PrinterSdk getInstance() {
        return INSTANCE;
    }

    public synchronized void getPrinter(Context context, PrinterListen listen) {
        if (printer == null) {
            printer = new Printer();
        }
        List<Printer> printers = new ArrayList<>();
        printers.add(printer);
        // Both callbacks run at once on the caller's thread; printerx calls them only after its
        // printer service binds.
        listen.onDefPrinter(printer);
        listen.onPrinters(printers);
    }

    public synchronized void destroy() {
        printer = null;
    }
}
