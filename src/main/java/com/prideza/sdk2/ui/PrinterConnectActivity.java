/*
 * Lets the user find printers and connect to one. onCreate wires the list, adapter, filter switch,
 * connecting dialog and presenter, then calls requestSearchPermissions, which shows a location
 * prompt, requests permissions with the answer landing in onRequestPermissionsResult, or starts
 * the search at once. Found devices arrive through the search-listener callbacks and go into the
 * adapter; a tapped row is handed to the presenter, and onConnectResult either closes the screen
 * or shows a toast. The progress bar's visibility marks whether a search is running and is shared
 * by clickSearch, showLoading, hideLoading and the completion callbacks. Wi-Fi printers are added
 * by hand, and their last address is kept in shared preferences.
 */
package com.prideza.sdk2.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.prideza.sdk2.LoadingDialog;
import com.prideza.sdk2.PrinterFinder;
import com.prideza.sdk2.PrinterListAdapter;
import com.prideza.sdk2.PrinterPresenter;
import com.prideza.sdk2.PrinterView;
import com.prideza.sdk2.R;
import com.prideza.sdk2.WifiAddressDialog;
import com.prideza.sdk2.model.BluetoothPrinterDevice;
import com.prideza.sdk2.model.DeviceFilter;
import com.prideza.sdk2.model.PrinterDevice;
import com.prideza.sdk2.model.SerialPortPrinterDevice;
import com.prideza.sdk2.model.UsbAccessoryPrinterDevice;
import com.prideza.sdk2.model.UsbPrinterDevice;
import com.prideza.sdk2.model.WifiPrinterDevice;

import java.util.ArrayList;
import java.util.List;

public class PrinterConnectActivity extends Activity implements AdapterView.OnItemClickListener, PrinterView, PrinterFinder.SearchPrinterResultListener {

    public ListView listView;
    public Switch filterSwitch;

    /**
     * Shared by loading and connecting: showLoading shows it, and hideLoading and onDestroy
     * dismiss it.
     */
    public LoadingDialog connectingDialog;
    public ImageView searchIcon;
    public ProgressBar progressBar;
    public TextView searchText;

    private DeviceFilter printerFilter = new DeviceFilter();
    public PrinterListAdapter printerAdapter;
    /**
     * Created in onCreate with this activity passed twice; every search, stop, connect and
     * teardown goes through it.
     */
    public PrinterPresenter printerConnector;
    private List<PrinterDevice> connectPrinterDevices = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psdk_activity_printer_connect);

        listView = findViewById(R.id.list_view);
        progressBar = findViewById(R.id.progress_search);
        searchIcon = findViewById(R.id.img_search);
        searchText = findViewById(R.id.text_search);

        printerAdapter = new PrinterListAdapter();
        listView.setAdapter(printerAdapter);
        listView.setOnItemClickListener(this);

        connectingDialog = new LoadingDialog(this, getString(R.string.connecting));
        printerConnector = new PrinterPresenter(this, this);

        filterSwitch = findViewById(R.id.sw_filter);
        // The switch only toggles the adapter's filtering; the list itself is not rebuilt here.
        filterSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            printerAdapter.setFilterEnabled(isChecked);
        });

        // Runs last because it may call printerConnector.searchPrinters at once, so the presenter
        // and views must already be set up.
        requestSearchPermissions();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog before the window goes away, then releases the presenter through
        // destroy.
        connectingDialog.dismiss();
        printerConnector.destroy();
    }


    /**
     * Besides the connecting dialog, switches the search area to its searching look, the same
     * state clickSearch reads to tell that a search is running.
     */
    @Override
    public void showLoading() {
        connectingDialog.show();

        progressBar.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.GONE);
        searchText.setText(R.string.searching);
    }

    @Override
    public void hideLoading() {
        connectingDialog.dismiss();

        progressBar.setVisibility(View.GONE);
        searchIcon.setVisibility(View.VISIBLE);
        searchText.setText(R.string.search);
    }

    /**
     * On Android 12 and later asks for Bluetooth scan, Bluetooth connect and fine location.
     * Earlier versions ask for Bluetooth and fine location, but first need the GPS or network
     * location provider on. If neither is on, or there is no location manager, a dialog offers the
     * location settings and the method returns without requesting or searching.
     */
    public final void requestSearchPermissions() {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION};
        } else {
            permissions = new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION,};
            LocationManager locationManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
            boolean isGPS = false;
            if (null != locationManager) {
                isGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
            boolean isNET = false;
            if (null != locationManager) {
                isNET = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }
            if (!isGPS && !isNET) {
                new AlertDialog.Builder(this)
                        .setTitle("请打开定位功能")
                        .setMessage("安卓6以上需要启用定位功能后才能连接蓝牙")
                        .setPositiveButton("去打开", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            }
                        }).show();
                return;
            }
        }

        // One missing permission is enough to request the whole array again under code 100, with
        // the answer arriving in onRequestPermissionsResult; with everything granted the search
        // starts directly with this activity as listener.
        boolean requestAllPermission = false;
        for (String permission : permissions) {
            int permissionState = checkSelfPermission(permission);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                requestAllPermission = true;
                break;
            }
        }

        if (requestAllPermission) {
            requestPermissions(permissions, 100);
        } else {
            printerConnector.searchPrinters(this);
        }
    }

    // 打开添加网络打印机界面
    public void clickAdd(View view) {
        // 从SharedPreferences中读取保存的参数
        SharedPreferences sharedPreferences = getSharedPreferences("printersdk", MODE_PRIVATE);
        String defaultIp = sharedPreferences.getString("wifi_device_ip", "192.168.123.100");
        int defaultPort = sharedPreferences.getInt("wifi_device_port", 9100);

        new WifiAddressDialog(this, defaultIp, defaultPort).setOnAddressConfirmedListener(new WifiAddressDialog.OnAddressConfirmedListener() {
            @Override
            public void onAddressConfirmed(String ip, int port) {
                addWifiPrinter(ip, port);
            }
        }).show();
    }

    public void addWifiPrinter(String ip, int port) {
        WifiPrinterDevice wifiPrinterDevice = new WifiPrinterDevice();
        wifiPrinterDevice.setIp(ip);
        wifiPrinterDevice.setPort(port);
        wifiPrinterDevice.setName(ip + ":" + port);

        // 保存到SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("printersdk", MODE_PRIVATE);
        // Two separate edits, each applied on its own; both land in the same preferences file that
        // clickAdd reads.
        sharedPreferences.edit().putString("wifi_device_ip", ip).apply();
        sharedPreferences.edit().putInt("wifi_device_port", port).apply();

        printerAdapter.addDevice(wifiPrinterDevice);
        printerAdapter.notifyDataSetChanged();
    }

    /**
     * Progress bar visibility is the only record of a running search: visible means stop it;
     * otherwise clear the list and go through requestSearchPermissions, which restarts the search
     * or asks for permissions first. The restart only happens when the adapter returns a list.
     */
    public void clickSearch(View view) {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);
            searchText.setText(R.string.search);

            printerConnector.stopSearch();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.GONE);
            searchText.setText(R.string.searching);

            List<PrinterDevice> printerDevices = printerAdapter.getDevices();
            if (printerDevices != null) {
                printerDevices.clear();
                printerAdapter.notifyDataSetChanged();
                requestSearchPermissions();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's device goes to the presenter, and the outcome comes back through
        // onConnectResult.
        PrinterDevice printerDevice = printerAdapter.getItem(position);
        printerConnector.connect(printerDevice);
    }

    @Override
    public void onConnectResult(boolean success) {
        // A successful connection closes this screen; a failure shows a toast and leaves the list
        // in place.
        if (success) {
            finish();
        } else {
            Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSearchSerialPortPrinter(SerialPortPrinterDevice serialPortPrinterDevice) {
        printerAdapter.addDevice(serialPortPrinterDevice);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onSearchBluetoothPrinter(BluetoothPrinterDevice bluetoothPrinterDevice) {
        // Bluetooth devices whose name is null or empty are skipped. The lint suppression covers
        // getName, which needs the Bluetooth connect permission on Android 12 and later.
        if (!TextUtils.isEmpty(bluetoothPrinterDevice.getBluetoothDevice().getName())) {
            printerAdapter.addDevice(bluetoothPrinterDevice);
        }
    }

    /**
     * The two onSearchUsbPrinter overloads are told apart by parameter type; both add the device
     * unchanged.
     */
    @Override
    public void onSearchUsbPrinter(UsbAccessoryPrinterDevice usbAccessoryPrinterDevice) {
        printerAdapter.addDevice(usbAccessoryPrinterDevice);
    }

    @Override
    public void onSearchUsbPrinter(UsbPrinterDevice usbPrinterDevice) {
        printerAdapter.addDevice(usbPrinterDevice);
    }

    @Override
    public void onSearchNetworkPrinter(WifiPrinterDevice wifiPrinterDevice) {
        printerAdapter.addDevice(wifiPrinterDevice);
    }

    @Override
    public void onSearchCompleted() {
        // Resets the search area like the stop branch of clickSearch, but without calling
        // stopSearch.
        Toast.makeText(this, R.string.search_completed, Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
        searchIcon.setVisibility(View.VISIBLE);
        searchText.setText(R.string.search);
        System.out.println("onSearchCompleted");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If request is cancelled, the result arrays are empty. The search needs every permission
        // asked for.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // On denial the search area is reset, since clickSearch may already have switched it to
        // searching.
        if (granted) {
            printerConnector.searchPrinters(this);
        } else {
            Toast.makeText(this, R.string.permission_not_granted, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);
            searchText.setText(R.string.search);
        }
    }

    public void clickBack(View view) {
        // The search is stopped before finishing; the presenter itself is released later in
        // onDestroy.
        printerConnector.stopSearch();
        finish();
    }
}
