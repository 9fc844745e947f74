package com.tortarel.justerp.overseas.bluetooth.systemPrint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbManager;
import android.print.PrinterInfo;
import android.printservice.PrinterDiscoverySession;

import com.prideza.sdk2.util.HexUtil;
import com.tortarel.justerp.overseas.standin.CardTerminalStandIn;
import com.tortarel.justerp.overseas.standin.UsbDevices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsbPrintServiceTest {

    @Test
    public void discoveryListsEachAttachedUsbPrinter() {
        UsbManager usb = RuntimeEnvironment.getApplication().getSystemService(UsbManager.class);
        // The card terminal has a bulk OUT endpoint, but is no printer.
        CardTerminalStandIn.attach(RuntimeEnvironment.getApplication());
        UsbPrintService service = Robolectric.buildService(UsbPrintService.class).create().get();
        PrinterDiscoverySession session = service.onCreatePrinterDiscoverySession();
        session.onStartPrinterDiscovery(new ArrayList<>());
        assertTrue(session.getPrinters().isEmpty());

        shadowOf(usb).addOrUpdateUsbDevice(UsbDevices.build("/dev/bus/usb/001/007", "receipt printer", UsbConstants.USB_CLASS_PRINTER, 0x01), true);
        session.onStartPrinterDiscovery(new ArrayList<>());
        List<PrinterInfo> printers = session.getPrinters();
        assertEquals(1, printers.size());
        assertEquals("USB Printer 1", printers.get(0).getName());
        assertEquals("usb-0", printers.get(0).getId().getLocalId());
        assertEquals(203, printers.get(0).getCapabilities().getResolutions().get(0).getHorizontalDpi());
    }

    @Test
    public void theJobsPayloadIsEscPosRasterFedAndCut() {
        Bitmap page = Bitmap.createBitmap(16, 1, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.BLACK);
        byte[] payload = new UsbPrintService().buildEscPosPayload(page);
        assertEquals("1B 40 1D 76 30 00 02 00 01 00 FF FF 0A 0A 0A 1D 56 01", HexUtil.hex(payload, " "));
    }
}
