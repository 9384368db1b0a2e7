/*
 * Lets the user browse folders on device storage and pick the one where pictures are saved.
 * onCreate looks for a second storage volume, wires each button to a listener and calls
 * refreshList. The listeners change currentPath, update pathView and call refreshList again, which
 * keeps those three in step. Choosing a folder writes it to app.savePath and the "path" setting.
 */
package com.tallavia.SilentCamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.georgehawkins.StudioCamera.R;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilePathActivity extends Activity {
	/**
	 * Shows the subfolder names of currentPath; each refreshList replaces its adapter and item
	 * listener.
	 */
	ListView listView;
	TextView pathView;
	/**
	 * Absolute path of the folder being browsed. onCreate and the navigation listeners set it;
	 * refreshList and the save listeners read it.
	 */
	String currentPath;
	String savedPath;
	App app;
	/**
	 * Stays null when the user has a purchase, so the lifecycle methods skip it.
	 */
	AdView adView=null;
	/**
	 * Path of the second storage volume, or null when none was found; null disables the SD card
	 * row.
	 */
	String sdCardPath=null;
	/**
	 * Rebuilds the list from currentPath: only directories are kept, ".." is added, and the names
	 * are sorted.
	 */
	public void refreshList() {
		List<String> filelist = new ArrayList<String>();
		File[] files = new File(currentPath).listFiles();

        if (files != null) {
		for (int i = 0; i < files.length; i++) {

			if (files[i].isDirectory()) {
				filelist.add(files[i].getName());
			}
		}
        } else {
            // On an unreadable path the picker moves up one level and lists that folder instead.
            File file=new File(currentPath);
            String path=file.getParentFile().getAbsolutePath();
            // At the top the recursion stops without setting a new adapter, so the old list stays
            // on screen. For example, an unreadable /storage/emulated/0/Xyz moves to
            // /storage/emulated/0 and lists that folder.
            if(path.equals("/")){

                return;
            }
            currentPath=path;
            pathView.setText(currentPath);
            refreshList();
            return;
        }

		{
			filelist.add("..");

		}

		// Sorting is by char code and case-sensitive, so "Zoo" comes before "apps", and ".." comes
		// before any name that starts with a letter or digit.
		Collections.sort(filelist);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.simple_list, filelist);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new FilePathItemClickListener(this));
		listView.invalidate();
		listView.invalidateViews();
	}

	/**
	 * Shows the confirmation dialog for saving to the SD card. The checkbox's state enables or
	 * disables the confirm button, which saves the path and finishes; the negative button gets a
	 * DismissDialogListener.
	 */
	void showSaveDialog() {
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogViewLayout = layoutInflater.inflate(com.facebook.core.R.layout.notification_template_icon_group, (ViewGroup)findViewById(R.id.linearLayoutMain));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogViewLayout);
		AlertDialog dialog=builder.create();
		try {
			// A transparent background, so only the inflated layout is drawn. A
			// failure here is ignored.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}catch(Throwable e){}
		TextView textViewTitle=(TextView)dialogViewLayout.findViewById(net.nend.android.R.id.title);
		textViewTitle.setText(com.facebook.common.R.string.Base_TextAppearance_AppCompat_Widget_Button);
		TextView textViewMessage=(TextView)dialogViewLayout.findViewById(R.id.message);
		textViewMessage.setText(com.facebook.common.R.string.RtlOverlay_Widget_AppCompat_SearchView_MagIcon);
		Button buttonYes=(Button)dialogViewLayout.findViewById(com.facebook.core.R.id.forever);
		buttonYes.setOnClickListener(new FilePathConfirmListener(this,dialog));
		CheckBox checkBox=(CheckBox)dialogViewLayout.findViewById(com.facebook.common.R.id.inline);
		checkBox.setOnCheckedChangeListener(new FilePathCheckedEnableListener(this,buttonYes));
		Button cancelBackButton=(Button)dialogViewLayout.findViewById(R.id.buttonNegative);
		cancelBackButton.setOnClickListener(new DismissDialogListener(this,dialog));
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// From KitKat on, getExternalFilesDirs returns an app folder on each mounted volume
			// with the primary one first, so index 1 is taken as the SD card. Earlier versions use
			// the first removable volume from getStoragePaths.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				File[] files=getExternalFilesDirs(null);
				if(files.length>1){
					sdCardPath=files[1].getPath();
				}
			}else{
				String[] strings=getStoragePaths(this);
				// An empty array throws here, and the catch then leaves sdCardPath null, as it
				// does for any other failure.
				if(strings[0]!=null){
				sdCardPath=strings[0];
				}
			}
		}catch(Exception e){}
		app = (App)getApplication();
		setContentView(R.layout.activity_filepath);
		listView=(ListView) findViewById(R.id.listView1);
		savedPath=app.settingsStore.getString("path", (String) null);
		if(savedPath==null){
		savedPath=Environment.getExternalStorageDirectory().getPath()+"/SilentCamera";
		}
		// Browsing always starts at the primary storage root, whatever savedPath holds.
		currentPath=Environment.getExternalStorageDirectory().getPath();
		pathView=(TextView)findViewById(com.facebook.common.R.id.action_bar_title);
		pathView.setText(currentPath);
		ImageButton buttonReturn=(ImageButton)findViewById(R.id.imageButtonReturn);
		buttonReturn.setOnClickListener(new FilePathBackListener(this));
		Button buttonSetPath=(Button)findViewById(R.id.button1);
		buttonSetPath.setOnClickListener(new FilePathSaveListener(this));
		Button buttonClose=(Button)findViewById(com.facebook.common.R.id.end_padder);
		buttonClose.setOnClickListener(new FilePathCloseListener(this));
		Button buttonDefaultPath=(Button)findViewById(com.facebook.common.R.id.expand_activities_button);
		buttonDefaultPath.setOnClickListener(new FilePathDefaultListener(this));
		LinearLayout linearLayoutStorage=(LinearLayout)findViewById(R.id.linearLayoutStorage);
		linearLayoutStorage.setOnClickListener(new FilePathStorageListener(this));
		LinearLayout linearLayoutSdCard=(LinearLayout)findViewById(R.id.linearLayoutSdCard);
		if(sdCardPath==null){
			linearLayoutSdCard.setEnabled(false);
			linearLayoutSdCard.setClickable(false);
		}else{
			linearLayoutSdCard.setOnClickListener(new FilePathSdCardListener(this));
		}
		refreshList();
		// With a purchase, the ad view is hidden and never loaded.
		if(app.hasPurchase()){
		findViewById(com.facebook.common.R.id.bottom).setVisibility(View.GONE);
		}else{
		adView=(AdView)findViewById(com.facebook.common.R.id.bottom);
		adView.loadAd(app.adsInstance);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onDestroy, onPause and onResume forward to the ad view only when one was loaded.
		if(adView!=null){
			adView.destroy();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(adView!=null){
			adView.pause();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(adView!=null){
			adView.resume();
		}
	}

	// Lists removable volumes through the hidden StorageManager.getVolumeList API
	public static String[] getStoragePaths(Context context) {
		// A volume is kept only if it is removable, exists and can be listed. A failure ends the
		// loop but keeps the paths found so far, and the result is never null.
		List<String> list = new ArrayList<String>();
		try{
			StorageManager strm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
			Method mtdPaths = strm.getClass().getDeclaredMethod("getVolumeList");
			Object res = mtdPaths.invoke(strm);
			for (Object item : (Object[]) res) {
				Method mtdPath = item.getClass().getDeclaredMethod("getPath");
				Method mtdRemo = item.getClass().getDeclaredMethod("isRemovable");
				String path = (String) mtdPath.invoke(item);
				boolean removable = (Boolean) mtdRemo.invoke(item);
				if (removable) {
					File file = new File(path);
					if (file.exists() && null != file.list()) {
						list.add(path);
					}
				}
			}

		}catch(Throwable e){}

		return list.toArray(new String[list.size()]);
	}

}
