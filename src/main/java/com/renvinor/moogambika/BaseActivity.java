/*
 * Gives screens shared behaviour. onCreate creates an ApiClient, a progress dialog, a
 * preference-backed data source and a connectivity broadcast receiver, and reads a from_push flag
 * from the launch intent. Subclasses call protected helpers for snack bars, the full-screen
 * loading dialog and several custom dialogs. Each dialog is built the same way: no title bar, a
 * layout, then a width and height copied into LayoutParams and applied to the window after show().
 * logoutuser and showpopup send status code 410 to an inactive-account dialog and every other code
 * to a dialog whose button logs out and restarts at PhoneauthActivity in a cleared task.
 */
package com.renvinor.moogambika;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvinor.moogambika.Adapters.StorepriceAdapter;
import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.data.sharedpreference.AppPreferenceDataSource;
import com.renvinor.moogambika.models.BrokerRate;
import com.renvinor.moogambika.network.ApiClient;
import com.renvinor.moogambika.other.GridSpacingItemDecoration;
import com.google.android.material.snackbar.Snackbar;
import com.lovejjfg.shadowcircle.CircleImageView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * Created in onCreate, so getCompRoot returns null if called before then.
     */
    private ApiClient compRoot;
    private ProgressDialog wholedialog;
    /**
     * True only when the launching intent carries from_push set to true; it is read once in
     * onCreate.
     */
    private Boolean is_from_push = false;
    /**
     * Package-private so activities in this package can use the same preference store, for example
     * to log out.
     */
    AppDataSource mappdatasource;
    /**
     * Registered in onCreate through broadcastIntent and unregistered in onDestroy; the instance
     * is given this activity.
     */
    private BroadcastReceiver MyReceiver = null;

    ApiClient getCompRoot() {
        return compRoot;
    }


    /**
     * Default hook that only logs; a subclass can override it to react when the connection is
     * lost.
     */
    protected void onInternetUnavailable() {
        Log.e("internetconnect","failed");
    }


    /**
     * Anchors the snack bar to the content root, so it needs setContentView to have run.
     */
    protected void showSnackBar(String error) {
        Snackbar.make(getView(), error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compRoot = new ApiClient();
        wholedialog = new ProgressDialog(BaseActivity.this,R.style
                .AppCompatAlertDialogStyle);
        mappdatasource = new AppPreferenceDataSource(this);
        // The receiver must be built before broadcastIntent registers it.
        MyReceiver = new MyReceiver(this);
        broadcastIntent();
        // Extras are null when the activity is launched without any; getBoolean returns false when
        // the from_push key is missing.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            is_from_push = false;
        } else {
            is_from_push = extras.getBoolean("from_push");
        }
        if(is_from_push){
            Log.e("pusndasdas12", "success");
        }
        else{
            Log.e("pusndasdas12", "error");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets destruction finish.
        try {
            unregisterReceiver(MyReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    private View getView() {
        return findViewById(android.R.id.content);
    }

    /**
     * Shows and hides the single ProgressDialog created in onCreate, so both calls must come after
     * onCreate.
     */
    protected void showwholeloading() {
        wholedialog.show();
    }

    protected void hidewholeloading() {
        wholedialog.dismiss();
    }

    /**
     * BaseView requires these; the base versions do nothing, and a subclass overrides them to show
     * its own indicator.
     */
    public void showloading() {

    }

    public void hideloading() {

    }

    /**
     * cancellable decides whether back or an outside touch closes the dialog; the close button
     * always dismisses it, and the follow button opens the dialer without dismissing.
     */
    protected void showfeedback(Boolean cancellable) {
        final Dialog dialog = new Dialog(BaseActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_light);
        dialog.setCancelable(cancellable);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView content = dialog.findViewById(R.id.content);
        ImageButton bt_close = (ImageButton) dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        AppCompatButton bt_follow = (AppCompatButton) dialog.findViewById(R.id.bt_follow);
        bt_follow.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
              call_action();
            }
        });
        dialog.show();
        // The size copied into lp is applied only once the dialog is showing, so its window takes
        // the WRAP_CONTENT width and height.
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Registers MyReceiver for connectivity-change broadcasts; onDestroy undoes this.
     */
    public void broadcastIntent() {
        registerReceiver(MyReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Fills a full-width dialog with the broker's city, creation time, name and image, and lists
     * the broker's products in a one-column grid with 10 dp spacing through StorepriceAdapter.
     */
    protected void showCustomDialog(BrokerRate brokerobj) {
        final Dialog dialog = new Dialog(BaseActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.showallprice);
        dialog.setCancelable(true);
        ImageView call = (ImageView)dialog.findViewById(R.id.callbtn);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        RecyclerView specialitylist = (RecyclerView) dialog.findViewById(R.id.specialitylist);
        CircleImageView thumbnail = (CircleImageView)dialog.findViewById(R.id.thumbnail);
        TextView storename = (TextView)dialog.findViewById(R.id.storename);
        TextView location = (TextView)dialog.findViewById(R.id.location);
        TextView createdtime = (TextView)dialog.findViewById(R.id.createdtime);
        location.setText(brokerobj.getCity());
        createdtime.setText(brokerobj.getCreatedAt());
        storename.setText(brokerobj.getName());
        // The call icon is hidden when there is no number, so its click listener below cannot be
        // reached in that case.
        if(brokerobj.getContactNumber()==null || brokerobj.getContactNumber().isEmpty()){
            call.setVisibility(View.GONE);
        }
        call.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // Reads the number when the icon is tapped and passes it to the dialer.
                call_action(brokerobj.getContactNumber());
            }
        });
        // Shows the launcher icon as a placeholder while Glide loads the image into the round
        // thumbnail.
        Glide.with(this).load(brokerobj.getImageurl()).placeholder(R.mipmap.ic_launcher).fitCenter().into(thumbnail);
        specialitylist.setLayoutManager(new GridLayoutManager(this, 1));
        specialitylist.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(10), true));
        specialitylist.setItemAnimator(new DefaultItemAnimator());
        specialitylist.setAdapter(new StorepriceAdapter(this, brokerobj.getBrokerProducts()));
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * ACTION_DIAL only opens the dialer with a preset number filled in; the user still has to
     * place the call, so no call permission is needed.
     */
    public void call_action() {
        Intent dial = new Intent(Intent.ACTION_DIAL);
        dial.setData(Uri.parse("tel: 5550101234"));
        startActivity(dial);
    }

    /**
     * Builds the URI by putting the text "tel: " in front of the given number.
     */
    public void call_action(String number) {
        Intent dial = new Intent(Intent.ACTION_DIAL);
        dial.setData(Uri.parse("tel: "+number));
        startActivity(dial);
    }
    /**
     * Shows the system prompt only when RECEIVE_SMS is not yet granted; the answer comes back to
     * onRequestPermissionsResult with request code 1.
     */
    protected void requestSmsPermission() {
        // check permission is given
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            // request permission
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECEIVE_SMS},
                    1);
        }
    }

    /**
     * Same rounding as elsewhere: 10 dp at density 3.0 becomes 30 px.
     */
    protected int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Cancellable dialog whose button opens the dialer with the preset number.
     */
    protected void showuserblocked() {
        final Dialog dialog = new Dialog(BaseActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_blocked);
        dialog.setCancelable(true);
        TextView title = dialog.findViewById(R.id.title);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Button bt_close = (Button) dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                call_action();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Not cancellable, so the user can only leave through the Log Out button.
     */
    public void existuser(String message,int code) {
        final Dialog dialog = new Dialog(BaseActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_blocked);
        dialog.setCancelable(false);
        TextView title = dialog.findViewById(R.id.title);
        TextView content = dialog.findViewById(R.id.content);
        title.setText("Mookambika Market Reviews");
        content.setText(message);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Button bt_close = (Button) dialog.findViewById(R.id.bt_close);
        bt_close.setText("Log Out");
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // Clears the stored session first, then starts PhoneauthActivity with CLEAR_TASK
                // and NEW_TASK, which removes the current task's activities so back cannot return
                // to this screen.
                mappdatasource.logout();
                Intent intent = new Intent(BaseActivity.this, PhoneauthActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }


    /**
     * Shows the code in a toast, then routes it: 410 opens the deactivated-account dialog and any
     * other code, for example 401, opens the logout dialog.
     */
    public void logoutuser(int code) {
        Toast.makeText(BaseActivity.this,""+code, Toast.LENGTH_SHORT).show();
        if(code == 410){
            inactiveuser("Your account got deactivated by admin");
        }else {
            existuser("user exist in another device",code);
        }
    }


    /**
     * Not cancellable, and the Call us button opens the dialer without dismissing, so the dialog
     * is still there when the user returns.
     */
    public void inactiveuser(String message) {
        final Dialog dialog = new Dialog(BaseActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_blocked);
        dialog.setCancelable(false);
        TextView title = dialog.findViewById(R.id.title);
        TextView content = dialog.findViewById(R.id.content);
        title.setText("For Subscribe App");
        content.setText(message);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Button bt_close = (Button) dialog.findViewById(R.id.bt_close);
        bt_close.setText("Call us");
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                call_action();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * YES finishes this activity; NO has no listener, so the button only closes the alert.
     */
    protected void showcloseconfirm(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Are you sure want to exit ?");
        alertDialog.setMessage("");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                BaseActivity.this.finish();
            }
        });
        alertDialog.setNegativeButton("NO", null);
        alertDialog.show();
    }

    /**
     * Opens a TCP connection and returns true only if it connects within timeout milliseconds. A
     * DNS failure, a refusal or a timeout are all IOExceptions and give false. The call blocks,
     * and Android throws NetworkOnMainThreadException if it runs on the main thread.
     * try-with-resources closes the socket on every path.
     */
    public static boolean isHostAvailable(String host, int port, int timeout) {
        try (Socket socket = new Socket()) {
            InetAddress inetAddress = InetAddress.getByName(host);
            InetSocketAddress inetSocketAddress = new InetSocketAddress(inetAddress, port);

            socket.connect(inetSocketAddress, timeout);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same routing as logoutuser without the toast, and the 410 message tells the user to call
     * customer care.
     */
    public void showpopup(int code) {
        if(code==410){
            inactiveuser("Your account got deactivated. Please call customer care");
        }else{
            existuser("user exist in another device",code);
        }

    }
}
