/*
 * Provides a form screen for creating a new product or editing an existing one. onCreate reads an
 * optional ProductDetail extra named "Data", fills the fields from it and wires the spinners, the
 * image placeholder and the submit button. A picture picked from the gallery or taken with the
 * camera is copied into the media store, cropped square with UCrop and shown in the placeholder.
 * Submit runs validateForm, builds a Product and hands it to the ProductRequest presenter. The
 * PaymentView callbacks show progress and errors, and showPaymentResult uploads the shown image
 * under the returned product's id and closes the screen.
 */
package com.belnolor.belnolor.distributor.addproducts;

import android.Manifest;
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
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import com.belnolor.belnolor.R;
import com.belnolor.belnolor.extra.DialogManager;
import com.belnolor.belnolor.model.Product;
import com.belnolor.belnolor.model.ProductDetail;
import com.belnolor.belnolor.view.PaymentView;
import com.belnolor.belnolor.networking.ApiClient;
import com.belnolor.belnolor.request.ProductRequest;
import com.bumptech.glide.Glide;
import com.permission.runtime.PermissionCallback;
import com.permission.runtime.PermissionHelper;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Random;

public class AddProducts extends AppCompatActivity implements PaymentView {

    /**
     * Fixed choices for the type dropdown; the chosen label text itself, not an index, is sent as
     * the product type.
     */
    String[] typeOptions = new String[]{"Seasonal Fruits", "Daily Fruits", "Organic Fruits", "Exotic Fruits", "Cut & Peeled Fruits"};
    /**
     * Fixed choices for the unit dropdown; as with types, the label text is what is sent.
     */
    String[] unitOptions = new String[]{"kg", "gm", "pcs", "pc", "ltr", "ml"};
    /**
     * Product being edited, taken from the launching intent; null means a new product is being
     * created.
     */
    ProductDetail product = null;
    /**
     * Stays 0 for a new product and is copied from the edited product in onCreate; the submit
     * handler treats 0 as "no id to send".
     */
    int productId = 0;
    ProductRequest presenter;
    MaterialBetterSpinner unitSpinner;
    MaterialBetterSpinner typeSpinner;
    ImageView imageView;
    EditText nameField;
    EditText descriptionField;
    EditText sizeField;
    EditText quantityField;
    EditText mrpField;
    EditText ourPriceField;
    EditText availableCountField;
    Switch availableSwitch;

    /**
     * Last uncropped bitmap from the camera or gallery result; the shown image comes from the crop
     * output, not from this field.
     */
    Bitmap photo;

    /**
     * Builds a list dialog from items. The click handler matches the tapped label's text, so
     * renaming an entry in items needs the same change in the branches.
     */
    private void showImageSourceDialog() {
        final CharSequence[] items = {"Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo To Start!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    openCamera();
                } else if (items[item].equals("Choose from Gallery")) {
                    openGallery();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * With camera permission granted, starts image capture under request code 1, which
     * onActivityResult handles. Otherwise it asks for permission under code 98; the callback
     * overrides nothing, so nothing here starts the capture after a grant.
     */
    private void openCamera() {
        PermissionHelper.init(this, this);
        boolean hasCameraPermission = PermissionHelper.isGranted(Manifest.permission.CAMERA) && PermissionHelper.isGranted(Manifest.permission.CAMERA);
        if (hasCameraPermission) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, 1);
        } else {
            PermissionCallback requestPermissionListener = new PermissionCallback() {
            };

            PermissionHelper.request(requestPermissionListener, 98,
                    Manifest.permission.CAMERA,
                    Manifest.permission.CAMERA);
        }

    }

    /**
     * Needs both read and write storage permission. When granted it opens the system picker for
     * external images under request code 2; otherwise it requests both permissions under code 9,
     * and the picker is not reopened by this class.
     */
    private void openGallery() {
        PermissionHelper.init(this, this);
        boolean hasStoragePermission = PermissionHelper.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasStoragePermission) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(galleryIntent, 2);
        } else {
            PermissionCallback requestPermissionListener = new PermissionCallback() {
            };
            PermissionHelper.request(requestPermissionListener, 9,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Gives the presenter this activity as the context it works with.
     */
    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Each call adds a new entry titled "Title" to the shared media store. The returned Uri is
     * built from the path the media store gives back, and is null when it stores nothing.
     */
    public Uri saveBitmapToUri(Context context, Bitmap image) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), image, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * Turns a media store content Uri into a file path by reading the DATA column of the first row
     * of the query result; showPaymentResult passes this path to the image upload.
     */
    public String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;

    }

    /**
     * Called once the product is stored. Takes whatever the image view is showing from its drawing
     * cache, saves it as one more media store entry and uploads that file under the product id
     * from the returned product.
     */
    @Override
    public void showPaymentResult(Product product) {

        this.imageView.buildDrawingCache();
        Bitmap bmap = this.imageView.getDrawingCache();
        Uri tempUri = this.saveBitmapToUri(getApplicationContext(), bmap);
        ApiClient apiClient = new ApiClient();
        if (tempUri != null) {
            apiClient.uploadProductImage(this, this.getRealPathFromUri(tempUri), product.getProductId());
        }
        // The toast and finish run even when saving the image gave no Uri and nothing was
        // uploaded.
        Toast.makeText(this, "Product added/updated successfully", Toast.LENGTH_SHORT).show();
        this.finish();
    }

    /**
     * Shows errors through DialogManager; onActivityResult also uses it for crop errors.
     */
    @Override
    public void showMessage(String msg) {
        DialogManager.getInstance().showErrorMessage(this, msg, true);
    }

    /**
     * Gate for the image dialog. On a device without the camera feature it shows a toast and
     * returns false, so tapping the image opens no dialog at all, gallery included.
     */
    public boolean hasCamera(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            Toast.makeText(context, "This device does not have a camera.",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void showLoading() {
        DialogManager.getInstance().showProgressDialog(AddProducts.this);
    }

    @Override
    public void hideLoading() {
        DialogManager.getInstance().hideProgressDialog(AddProducts.this);
    }

    /**
     * Checks fields in a fixed order and stops at the first empty one, showing a single error. For
     * example, with both name and description empty only the name message appears, and only the
     * name field gets focus. The size field and the availability switch are not checked.
     * TextUtils.isEmpty tests for zero length, so a field holding only spaces passes.
     */
    public boolean validateForm() {
        if (TextUtils.isEmpty(this.typeSpinner.getText().toString())) {
            DialogManager.getInstance().showErrorMessage(this, "Please select product type", true);
            return false;
        } else if (TextUtils.isEmpty(this.nameField.getText().toString())) {
            this.nameField.requestFocus();
            DialogManager.getInstance().showErrorMessage(this, "Please enter product name", true);
            return false;
        } else if (TextUtils.isEmpty(this.descriptionField.getText().toString())) {
            DialogManager.getInstance().showErrorMessage(this, "Please enter product description", true);
            return false;
        } else if (TextUtils.isEmpty(this.quantityField.getText().toString())) {
            DialogManager.getInstance().showErrorMessage(this, "Please enter product quantity", true);
            return false;

        } else if (TextUtils.isEmpty(this.unitSpinner.getText().toString())) {
            DialogManager.getInstance().showErrorMessage(this, "Please select product quantity unit", true);
            return false;
        } else if (TextUtils.isEmpty(this.mrpField.getText().toString())) {
            DialogManager.getInstance().showErrorMessage(this, "Please enter product MRP price", true);
            return false;

        } else if (TextUtils.isEmpty(this.ourPriceField.getText().toString())) {
            DialogManager.getInstance().showErrorMessage(this, "Please enter product Our price", true);
            return false;

        } else if (TextUtils.isEmpty(this.availableCountField.getText().toString())) {
            DialogManager.getInstance().showErrorMessage(this, "Please enter product available count", true);
            return false;
        } else {
            // The image is checked by saving the currently shown picture to the media store
            this.imageView.buildDrawingCache();
            Bitmap bmap = this.imageView.getDrawingCache();
            Uri tempUri = this.saveBitmapToUri(getApplicationContext(), bmap);
            // A null Uri means the media store kept nothing; an empty string is treated the same
            // way.
            if (tempUri == null || tempUri.toString().equalsIgnoreCase("")) {
                DialogManager.getInstance().showErrorMessage(this, "Please upload product image", true);
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * One handler serves three results: UCrop.REQUEST_CROP from the crop screen, 1 from the camera
     * and 2 from the gallery. The crop options are built on every call, but only the camera and
     * gallery branches use them to start a crop.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        // Caps the bitmap size UCrop works with; the final result size is capped separately at 200
        // by 200 when the crop is started.
        options.setMaxBitmapSize(640);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary_dis));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark_dis));
        options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.colorAccent_dis));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, android.R.color.white));


        // Only a successful crop changes the shown image. A crop error is shown and leaves the
        // previous image in place.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(imageReturnedIntent);
            this.imageView.setImageURI(resultUri);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(imageReturnedIntent);
            showMessage(cropError.getMessage());
        }

        // Camera and gallery results both end by starting a crop, whose result comes back to this
        // method under UCrop.REQUEST_CROP.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // The camera returns its bitmap in the "data" extra. It is saved to the media
                // store to get a source Uri. The target is /sdcard/temp plus a random int plus
                // .jpg, and the int can be negative: nextInt giving -42 yields
                // /sdcard/temp-42.jpg. The crop is 1:1 and at most 200 by 200.
                photo = (Bitmap) imageReturnedIntent.getExtras().get("data");
                UCrop.of(this.saveBitmapToUri(this, photo), Uri.parse(new File("/sdcard/temp" + new Random().nextInt() + ".jpg").toString()))
                        .withAspectRatio(1, 1).withMaxResultSize(200, 200).withOptions(options)
                        .start(AddProducts.this);
            } else if (requestCode == 2) {
                // The picked content Uri is resolved to a file path through its DATA column, and
                // that file is decoded into a bitmap.
                Uri selectedImage = imageReturnedIntent.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                photo = BitmapFactory.decodeFile(picturePath);
                // A picked item that is no readable picture is not cropped.
                if (photo == null) {
                    return;
                }
                // Same crop setup as the camera branch. The picture goes from file to bitmap to a
                // new media store entry, and that entry is the crop source.
                UCrop.of(this.saveBitmapToUri(this, photo), Uri.parse(new File("/sdcard/temp" + new Random().nextInt() + ".jpg").toString()))
                        .withAspectRatio(1, 1).withOptions(options).withMaxResultSize(200, 200)
                        .start(AddProducts.this);

            }
        }
    }

    /**
     * openGallery runs before setContentView, so the picker or the storage permission request
     * starts as soon as the screen opens, in both create and edit mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        if (intent != null) {
            this.product = intent.getParcelableExtra("Data");
        }
        openGallery();
        this.setContentView(R.layout.activity_add_products);
        this.presenter = new ProductRequest(this);
        // Each dropdown is backed by a simple one-line adapter over its fixed option array.
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, typeOptions);
        typeSpinner = (MaterialBetterSpinner) findViewById(R.id.typeSpinner);
        typeSpinner.setAdapter(typeAdapter);
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, unitOptions);
        unitSpinner = (MaterialBetterSpinner) findViewById(R.id.unitSpinner);
        unitSpinner.setAdapter(unitAdapter);
        this.imageView = (ImageView) findViewById(R.id.image_placeholder);
        // Tapping the image placeholder is the only way to reopen image selection after the
        // initial gallery launch.
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AddProducts.this.hasCamera(AddProducts.this)) {
                    showImageSourceDialog();
                }
            }
        });

        this.nameField = (EditText) findViewById(R.id.textProductName);
        this.descriptionField = (EditText) findViewById(R.id.textProductDesc);
        this.sizeField = (EditText) findViewById(R.id.textProductSize);
        this.quantityField = (EditText) findViewById(R.id.textProuductQuentityPrice);
        this.mrpField = (EditText) findViewById(R.id.mrpPrice);
        this.ourPriceField = (EditText) findViewById(R.id.textOurprice);
        this.availableCountField = (EditText) findViewById(R.id.textAvailableCount);
        this.availableSwitch = (Switch) findViewById(R.id.isAvailableSwitch);
        // Edit mode: the fields are filled from the extra. The switch is on only when the stored
        // flag is "Y", ignoring case. The existing image is loaded with Glide from
        // ApiClient.imageBaseUrl followed by the product's image name, with a half-size thumbnail
        // shown first.
        if (this.product != null) {
            this.nameField.setText(this.product.getProductName());
            this.descriptionField.setText(this.product.getDescription());
            this.sizeField.setText(this.product.getSize());
            this.quantityField.setText(this.product.getQuantity());
            this.ourPriceField.setText(this.product.getPrice());
            this.mrpField.setText(this.product.getMrp());
            this.availableCountField.setText(this.product.getAvailableCount());
            this.availableSwitch.setChecked(this.product.getAvailable().equalsIgnoreCase("Y"));
            this.typeSpinner.setText(this.product.getType());
            this.unitSpinner.setText(this.product.getUnit());
            Glide.with(this).load(ApiClient.imageBaseUrl + product.getImage()).thumbnail(0.5f).into(imageView);
            this.productId = this.product.getProductId();
        }


        // Submit sends every value as its raw text. Availability becomes "Y" or "N", and the same
        // createProduct call serves both new and edited products.
        final Button button = (Button) findViewById(R.id.submitButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AddProducts.this.validateForm()) {
                    Product product = new Product();
                    product.setProductName(AddProducts.this.nameField.getText().toString());
                    product.setDescription(AddProducts.this.descriptionField.getText().toString());
                    product.setSize(AddProducts.this.sizeField.getText().toString());
                    product.setQuantity(AddProducts.this.quantityField.getText().toString());
                    product.setPrice(AddProducts.this.ourPriceField.getText().toString());
                    product.setMaximumRetailPrice(AddProducts.this.mrpField.getText().toString());
                    product.setAvailableCount(AddProducts.this.availableCountField.getText().toString());
                    product.setIsAvailable(AddProducts.this.availableSwitch.isChecked() ? "Y" : "N");
                    product.setProductType(AddProducts.this.typeSpinner.getText().toString());
                    product.setUnit(AddProducts.this.unitSpinner.getText().toString());
                    // The id is set only when editing (productId nonzero and product present);
                    // otherwise the new Product keeps its own default id.
                    if (AddProducts.this.productId != 0) {
                        if (AddProducts.this.product != null) {
                            product.setProductId(AddProducts.this.productId);
                        }
                    }
                    AddProducts.this.presenter.createProduct(product);
                }
            }
        });
    }

    /**
     * register here and unregister in onStop keep the presenter hooked up only while the screen is
     * started, so results arriving while stopped are not delivered to this activity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        this.presenter.register();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.presenter.unregister();
    }
}
