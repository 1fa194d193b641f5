/*
 * Form screen for adding a delivery agent with a name, email, phone and photo. Tapping the photo
 * opens a source dialog on devices that report a camera. A gallery pick is decoded, saved to the
 * media store and sent to UCrop for a 200x200 square crop, and the cropped result is then shown in
 * the ImageView. Submit validates the fields in order and passes a UserProfile2 to the presenter.
 * When showOrderDetails is called, the shown image is saved, uploaded under the typed email, and
 * the screen closes.
 */
package com.belnolor.belnolor.distributor.addagent;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.belnolor.belnolor.R;
import com.belnolor.belnolor.extra.DialogManager;
import com.belnolor.belnolor.networking.ApiClient;
import com.belnolor.belnolor.view.OrderDetailsView;
import com.belnolor.belnolor.model.UserProfile;
import com.belnolor.belnolor.model.UserProfile2;
import com.belnolor.belnolor.request.UserRequest;
import com.permission.runtime.PermissionCallback;
import com.permission.runtime.PermissionHelper;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Random;

public class AddAgent extends AppCompatActivity implements OrderDetailsView {

    UserRequest presenter;
    ImageView photoView;
    /**
     * Kept as a field because showOrderDetails reads the typed email after the user has been
     * created.
     */
    EditText emailField;

    @Override
    public Context getViewContext() {
        return this;
    }

    private void openGallery() {
        PermissionHelper.init(this,this);
        // The gallery opens only when both storage permissions are already granted. Otherwise
        // permissions are requested with code 9 and an empty callback, so the user must tap again
        // after granting.
        if (PermissionHelper.isGranted(android.Manifest.permission.READ_EXTERNAL_STORAGE) &&
                PermissionHelper.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 2 selects the gallery branch in onActivityResult.
            startActivityForResult(intent, 2);
        } else {
            PermissionHelper.request(new PermissionCallback() {
            }, 9, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * insertImage returns null when it fails to store the image, and so does this.
     */
    public Uri saveBitmapToUri(Context c, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Saves the bitmap as a new media store image titled "Title" and returns the content URI
        // as a string.
        String path = android.provider.MediaStore.Images.Media.insertImage(c.getContentResolver(), bitmap, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    public String getRealPathFromUri(Uri uri) {
        // Reads the DATA column of the first row to turn a media store URI into a file path. This
        // assumes the query returns at least one row.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }
    /**
     * Snapshots what the ImageView currently shows, so the placeholder is uploaded when no photo
     * was chosen; nothing is uploaded when the media store stores nothing. The email typed in the
     * form links the upload to the new user.
     */
    @Override
    public void showOrderDetails(UserProfile customer) {
        // The drawing cache is a bitmap of exactly what the view shows, cropped photo or
        // placeholder alike.
        photoView.buildDrawingCache();
        Bitmap bmap = photoView.getDrawingCache();
        Uri uri = saveBitmapToUri(getApplicationContext(), bmap);
        if (uri != null) {
            // The upload is tied to the new agent by the email field, not by anything in the
            // customer argument.
            new ApiClient<>().uploadUserImage(this, getRealPathFromUri(uri), emailField.getText().toString());
        }
        Toast.makeText(this, "Delivery agent added successfully", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showMessage(String message) {
        DialogManager.getInstance().showErrorMessage(this, message, true);
    }

    public boolean hasCamera(Context context) {
        // Returns false and shows a toast when the camera feature is absent. onCreate then skips
        // the source dialog, so such devices cannot pick a photo.
        if (!context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Toast.makeText(context, "This device does not have a camera.", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void showLoading() {
        DialogManager.getInstance().refreshProgressDialog(this);
    }

    @Override
    public void hideLoading() {
        DialogManager.getInstance().hideProgressDialog(this);
    }
    private void showImageSourceDialog() {
        final CharSequence[] items = {"Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo To Start!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, 1);
                } else if (items[item].equals("Choose from Gallery")) {
                    openGallery();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop output is JPEG at full quality, and the decoded source is limited to 640
        // pixels. The colours match the distributor theme.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setMaxBitmapSize(640);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary_dis));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark_dis));
        options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.colorAccent_dis));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, android.R.color.white));
        // After cropping, the cropped square replaces the image in the ImageView.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            photoView.setImageURI(resultUri);

        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            showMessage(cropError.getMessage());
        }
        // Codes 1 and 2 come from the camera intent and the gallery pick respectively. The crop
        // result is handled by the block above.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Bundle bundle = data.getExtras();
                // Without an output URI, the camera returns a small thumbnail bitmap in the "data"
                // extra.
                photo = (Bitmap) bundle.get("data");
                photoView.setImageBitmap(photo);

            } else if (requestCode == 2) {
                Uri selectedImage = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                // Resolves the picked URI to a file path through the DATA column, so the image can
                // be decoded from disk.
                Cursor c = this.getContentResolver().query(selectedImage, filePath, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                String picturePath = c.getString(columnIndex);
                c.close();
                photo = (BitmapFactory.decodeFile(picturePath));
                // A picked item that is no readable picture is not cropped.
                if (photo == null) {
                    return;
                }

                // The decoded image is saved to the media store as the crop source. The output
                // goes to a file under /sdcard with a random number in its name, cropped to a 1:1
                // square of at most 200x200. UCrop reports back through onActivityResult with
                // REQUEST_CROP.
                UCrop.of(saveBitmapToUri(this, photo), Uri.parse(new File("/sdcard/" + "temp" + new Random().nextInt() + ".jpg").toString()))
                        .withAspectRatio(1, 1)
                        .withOptions(options)
                        .withMaxResultSize(200, 200)
                        .start(this);

            }
        }
    }

    /**
     * Last bitmap taken from the camera or the gallery, before any cropping.
     */
    Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_agent);
        presenter = new UserRequest(this);
        photoView=(ImageView)findViewById(R.id.image_placeholder);
        final EditText fullNameField = (EditText)findViewById(R.id.textFullName);
        emailField = (EditText)findViewById(R.id.textEmailid);
        final EditText mobileNo = (EditText)findViewById(R.id.textMobileNO);
        final EditText addrField = (EditText)findViewById(R.id.textAddress);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasCamera(AddAgent.this)) {
                    showImageSourceDialog();
                }
            }
        });


        Button button = (Button) findViewById(R.id.submitButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Splits the name on runs of whitespace. "Jane Doe" gives two parts and passes;
                // "Jane" gives one and is rejected.
                String[] name = fullNameField.getText().toString().split("\\s+");

                // The checks run in order (name, email, phone), and only the first failure is
                // shown.
                if(fullNameField.getText().toString().trim().equalsIgnoreCase("") || name.length <2){
                    DialogManager.getInstance().showErrorMessage(AddAgent.this, "Please enter full name", true);
                }else if(emailField.getText().toString().trim().equalsIgnoreCase("")){
                    DialogManager.getInstance().showErrorMessage(AddAgent.this, "Please enter email id", true);
                }else if(mobileNo.getText().toString().trim().equalsIgnoreCase("")){
                    DialogManager.getInstance().showErrorMessage(AddAgent.this, "Please enter mobile no", true);
                }else{
                    UserProfile2 profile2 = new UserProfile2();
                    // The whole full name goes into the first name. Email and phone are copied as
                    // typed, without trimming.
                    profile2.setFirstName(fullNameField.getText().toString());
                    profile2.setEmail(emailField.getText().toString());
                    profile2.setPhone(mobileNo.getText().toString());
                    presenter.createUser(profile2);
                }

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart pairs with unregistering in onStop, so presenter callbacks reach
        // the activity only while it is started.
        presenter.register();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unregister();
    }
}
