/*
 * Runs the USB print service under Robolectric from discovery to printed bytes. Discovery must
 * turn only attached printer-class devices into PrinterInfo entries. A queued job is then driven
 * through the service's binder, with a proxy spooler that hands over the PDF and records each
 * state change. The ESC/POS payload builder is checked byte for byte. The job test needs setClient
 * before onPrintJobQueued, and the main looper must be idled so the service's queued work has
 * finished before the job state is read.
 */
package com.tortarel.justerp.overseas.bluetooth.systemPrint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PrintDocumentInfo;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrinterInfo;
import android.printservice.IPrintService;
import android.printservice.IPrintServiceClient;
import android.printservice.PrintService;
import android.printservice.PrinterDiscoverySession;

import com.prideza.sdk2.util.HexUtil;
import com.tortarel.justerp.overseas.standin.CardTerminalStandIn;
import com.tortarel.justerp.overseas.standin.PdfRendererStandIn;
import com.tortarel.justerp.overseas.standin.UsbPrinterStandIn;
import com.tortarel.justerp.overseas.standin.UsbDevices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsbPrintServiceTest {

    /**
     * Discovery filters by device class, not by endpoint shape. With only the card terminal
     * attached the list stays empty; adding one USB_CLASS_PRINTER device and restarting yields
     * exactly one printer. Names count from 1 while local ids count from 0, so the first device is
     * "USB Printer 1" with id "usb-0", and its first resolution reports 203 dpi horizontally.
     */
    @Test
    public void discoveryListsEachAttachedUsbPrinter() {
        UsbManager usb = RuntimeEnvironment.getApplication().getSystemService(UsbManager.class);
        // The card terminal has a bulk OUT endpoint, but is no printer.
        CardTerminalStandIn.attach(RuntimeEnvironment.getApplication());
        UsbPrintService service = Robolectric.buildService(UsbPrintService.class).create().get();
        PrinterDiscoverySession session = service.onCreatePrinterDiscoverySession();
        session.onStartPrinterDiscovery(new ArrayList<>());
        assertTrue(session.getPrinters().isEmpty());

        // The final true grants USB permission for the device, so the service can use it without a
        // permission prompt.
        shadowOf(usb).addOrUpdateUsbDevice(UsbDevices.build("/dev/bus/usb/001/007", "receipt printer", UsbConstants.USB_CLASS_PRINTER, 0x01), true);
        // Discovery is started again so the device added after the first start gets enumerated.
        session.onStartPrinterDiscovery(new ArrayList<>());
        List<PrinterInfo> printers = session.getPrinters();
        assertEquals(1, printers.size());
        assertEquals("USB Printer 1", printers.get(0).getName());
        assertEquals("usb-0", printers.get(0).getId().getLocalId());
        assertEquals(203, printers.get(0).getCapabilities().getResolutions().get(0).getHorizontalDpi());
    }

    /** Two printers attached; the spooler hands the service a one-page job for "USB Printer 2". */
    @Test
    @Config(shadows = {UsbPrinterStandIn.class, PdfRendererStandIn.class, PdfRendererStandIn.PageStandIn.class})
    public void aJobComesOutOfThePrinterItWasSentTo() throws Exception {
        // Two printers are attached in order, and the job is addressed to the second. Output must
        // then appear only under printer B's product name.
        Application app = RuntimeEnvironment.getApplication();
        UsbPrinterStandIn.attach(app, "/dev/bus/usb/001/007", "printer A");
        UsbPrinterStandIn.attach(app, "/dev/bus/usb/001/008", "printer B");
        UsbPrintService service = Robolectric.buildService(UsbPrintService.class).create().get();
        PrinterDiscoverySession session = service.onCreatePrinterDiscoverySession();
        session.onStartPrinterDiscovery(new ArrayList<>());
        // Printers are listed in attach order, so index 1 is the device at 001/008, named "USB
        // Printer 2".
        PrinterInfo second = session.getPrinters().get(1);
        assertEquals("USB Printer 2", second.getName());

        // The job is built as the spooler would send it: queued, addressed to the second printer,
        // and carrying document info. The proxy returns and changes this same object, so its final
        // state is whatever the service reported.
        PrintJobInfo job = new PrintJobInfo();
        job.setId(new PrintJobId());
        job.setPrinterId(second.getId());
        job.setState(PrintJobInfo.STATE_QUEUED);
        job.setDocumentInfo(new PrintDocumentInfo.Builder("receipt.pdf").build());
        byte[] pdf = "%PDF-1.4\n1 0 obj<</Type/Page/MediaBox[0 0 64 8]>>endobj\n%%EOF".getBytes(StandardCharsets.US_ASCII);
        // The proxy answers only the three calls the service makes during a job; any other call
        // returns null. For setPrintJobState the new state is args[1]. For writePrintJobData the
        // PDF goes into the descriptor the service passes, and try-with-resources closes it, which
        // ends the stream for the reader.
        IPrintServiceClient spooler = (IPrintServiceClient) Proxy.newProxyInstance(IPrintServiceClient.class.getClassLoader(),
                new Class<?>[]{IPrintServiceClient.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getPrintJobInfo":
                            return job;
                        case "setPrintJobState":
                            job.setState((Integer) args[1]);
                            return true;
                        case "writePrintJobData":
                            try (FileOutputStream out = new FileOutputStream(((ParcelFileDescriptor) args[0]).getFileDescriptor())) {
                                out.write(pdf);
                            }
                            return null;
                        default:
                            return null;
                    }
                });
        // Wrapping onBind's result with Stub.asInterface lets the test call in as the framework
        // would. setClient must come first so the service has a spooler to query when the job
        // arrives.
        IPrintService binder = IPrintService.Stub.asInterface(service.onBind(new Intent(PrintService.SERVICE_INTERFACE)));
        binder.setClient(spooler);
        binder.onPrintJobQueued(job);
        // Runs the work the binder calls posted to the main looper, so the job has reached
        // COMPLETED before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PrintJobInfo.STATE_COMPLETED, job.getState());

        // Looks the printers up again in the same order to get each product name, the key under
        // which UsbPrinterStandIn records received bytes.
        List<UsbPrinterDevice> printers = new UsbPrinter(app).discoverPrinters();
        String secondName = printers.get(1).getDevice().getProductName();
        // Only the leading bytes are compared, because the rest depends on the page the @Config
        // shadows render. The first printer must have received nothing at all, which proves the
        // job was routed by printer id.
        assertTrue(HexUtil.hex(UsbPrinterStandIn.printed(secondName), " ").startsWith("1B 40 1D 76 30 00 08 00 08 00"));
        assertEquals(0, UsbPrinterStandIn.printed(printers.get(0).getDevice().getProductName()).length);
    }

    @Test
    public void theJobsPayloadIsEscPosRasterFedAndCut() {
        // A 16×1 page with every pixel black gives one fixed raster row. The whole payload is
        // compared, so any change to the header, the raster bytes, the trailing feeds or the cut
        // fails this test.
        Bitmap page = Bitmap.createBitmap(16, 1, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.BLACK);
        byte[] payload = new UsbPrintService().buildEscPosPayload(page);
        assertEquals("1B 40 1D 76 30 00 02 00 01 00 FF FF 0A 0A 0A 1D 56 01", HexUtil.hex(payload, " "));
    }
}
