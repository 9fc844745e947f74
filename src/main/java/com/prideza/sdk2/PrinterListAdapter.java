/*
 * Backs a list view of found printers, holding every device added and exposing either all of them
 * or, with the filter on, only those DeviceFilter accepts. Adapter positions always index that
 * shown subset, which shown() recomputes on every call. As a result getCount, getItem and getView
 * stay consistent after each toggle or add, and each of those calls notifyDataSetChanged.
 */
package com.prideza.sdk2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prideza.sdk2.model.BluetoothPrinterDevice;
import com.prideza.sdk2.model.DeviceFilter;
import com.prideza.sdk2.model.PrinterDevice;
import com.prideza.sdk2.model.SerialPortPrinterDevice;
import com.prideza.sdk2.model.UsbAccessoryPrinterDevice;
import com.prideza.sdk2.model.UsbPrinterDevice;
import com.prideza.sdk2.model.WifiPrinterDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The found printers, one row each (name, then how it is reached); with the filter on, only the
 * devices DeviceFilter takes for printers show.
 */
public class PrinterListAdapter extends BaseAdapter {
    private final List<PrinterDevice> devices = new ArrayList<>();
    private final DeviceFilter filter = new DeviceFilter();
    private boolean filterEnabled;

    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
        notifyDataSetChanged();
    }

    /** Adds a device unless one of its kind and name is listed already. */
    public void addDevice(PrinterDevice device) {
        for (PrinterDevice listed : devices) {
            // Class plus name is the identity. Two network printers both named by the same
            // ip:port, or a Bluetooth device seen as bonded and again by discovery, collapse to
            // the first one. A USB printer and a Bluetooth printer with the same name are both
            // kept.
            if (listed.getClass() == device.getClass() && listed.getPrinterName().equals(device.getPrinterName())) {
                return;
            }
        }
        devices.add(device);
        notifyDataSetChanged();
    }

    /** Every device added, shown or not; clearing it empties the list. */
    public List<PrinterDevice> getDevices() {
        // Returns the live list, not a copy; the view learns of changes made through it only after
        // notifyDataSetChanged.
        return devices;
    }

    private List<PrinterDevice> shown() {
        if (!filterEnabled) {
            return devices;
        }
        // Builds a fresh filtered list on every call, so each getCount or getItem costs a pass
        // over all devices.
        List<PrinterDevice> printers = new ArrayList<>();
        for (PrinterDevice device : devices) {
            if (filter.isPrinter(device)) {
                printers.add(device);
            }
        }
        return printers;
    }

    @Override
    public int getCount() {
        return shown().size();
    }

    @Override
    public PrinterDevice getItem(int position) {
        return shown().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position in the shown list, so an id follows its row rather than its device
        // when the filter changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; otherwise it inflates a new row without
        // attaching it, since the list adds it itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.psdk_widget_text_item, parent, false);
        PrinterDevice device = getItem(position);
        ((TextView) row.findViewById(R.id.text)).setText(device.getPrinterName());
        ((TextView) row.findViewById(R.id.text2)).setText(describe(device));
        return row;
    }

    private static String describe(PrinterDevice device) {
        if (device instanceof BluetoothPrinterDevice) {
            return "Bluetooth " + ((BluetoothPrinterDevice) device).getBluetoothDevice().getAddress();
        } else if (device instanceof UsbPrinterDevice) {
            return "USB " + ((UsbPrinterDevice) device).getUsbDevice().getDeviceName();
        } else if (device instanceof UsbAccessoryPrinterDevice) {
            return "USB accessory";
        } else if (device instanceof SerialPortPrinterDevice) {
            return "Serial " + ((SerialPortPrinterDevice) device).getPath();
        }
        // Anything not matched above is cast to WifiPrinterDevice, so a new PrinterDevice subclass
        // must be handled here or this cast throws ClassCastException.
        WifiPrinterDevice wifi = (WifiPrinterDevice) device;
        return "Network " + wifi.getIp() + ":" + wifi.getPort();
    }
}
