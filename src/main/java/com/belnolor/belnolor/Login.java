/*
 * Login activity that waits one second on launch, then either resumes a stored profile or starts a
 * sign-in activity for a result. A stored profile counts only if its user type is non-empty; in
 * that case it is loaded into SessionData and MainActivity opens. After a successful sign-in, the
 * user's details are pushed to the CleverTap and Crashlytics calls and handed with fcmToken to the
 * UserUpdateRequest presenter, which was built with this activity as its ReviewView. In
 * showReview, a profile with a user type is saved under "userdetails", so the next launch skips
 * sign-in. The presenter is created in onCreate, registered in onStart and unregistered in onStop.
 */
package com.belnolor.belnolor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.clevertap.android.sdk.CleverTapAPI;
import com.crashlytics.android.Crashlytics;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.belnolor.belnolor.extra.DialogManager;
import com.belnolor.belnolor.extra.SessionData;
import com.belnolor.belnolor.model.AddressAddedEvent;
import com.belnolor.belnolor.model.UserProfile;
import com.belnolor.belnolor.request.UserUpdateRequest;
import com.belnolor.belnolor.view.ReviewView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.FirebaseInstanceId;

import io.paperdb.Paper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Login extends AppCompatActivity  implements ReviewView {
  FirebaseUser currentUser;
  UserUpdateRequest presenter;
  /**
   * Starts empty and is filled by fetchFcmToken in onStart; whatever it holds is what
   * createUserFromAuth receives.
   */
  String fcmToken = "";
  CleverTapAPI cleverTap;

  private void setCrashlyticsUser(String name,
      String email, String mobile) {
    Crashlytics.a(mobile);
    Crashlytics.c(email);
    Crashlytics.b(name);
  }

  private void pushCleverTapProfile(String name,
      String email, String mobile){
    HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
    profileUpdate.put("Name", name);    // String
    profileUpdate.put("Email", email);      // Email address of the user
    profileUpdate.put("Phone", mobile);
    // Every profile pushed from this activity is tagged "Customer", whatever type the backend
    // later returns.
    profileUpdate.put("User Type", "Customer");

    cleverTap.a(profileUpdate);
  }


  @Override
  public Context getViewContext() {
    return this;
  }

  @Override
  public void showReview(UserProfile profile) {
    SessionData.getInstance().setUserProfile(profile);
    // When currentUser.getPhotoUrl() is non-null, its text form becomes the profile photo.
    if (currentUser != null && currentUser.getPhotoUrl() != null)
      SessionData.getInstance().getUserProfile().setPhoto(currentUser.getPhotoUrl() + "");
    Intent mainIntent = new Intent(this, MainActivity.class);

    // Only a profile with a non-null type is saved to Paper and opens MainActivity; otherwise an
    // error dialog shows and the activity stays open.
    if (profile.getUserType() != null) {
      mainIntent.putExtra("usertype", profile.getUserType());
      Paper.book().write("userdetails", SessionData.getInstance().getUserProfile());
      startActivity(mainIntent);
      finish();
    } else {
      DialogManager.getInstance().showErrorMessage(this,
          "Due to technical error we cann't process your request, Please " + "try after sometime",
          true);
    }
  }

  @Override
  public void showReviewResult(AddressAddedEvent event) {

  }

  @Override
  public void showMessage(String message) {
    DialogManager.getInstance().showErrorMessage(this, message, true);
  }

  @Override
  public void showLoading() {
    DialogManager.getInstance().refreshProgressDialog(this);
  }

  @Override
  public void hideLoading() {
    DialogManager.getInstance().hideProgressDialog(this);
  }

  public void fetchFcmToken() {
    fcmToken = FirebaseInstanceId.a().c();
  }

  /**
   * Must match the code passed to startActivityForResult, since results with any other code are
   * ignored.
   */
  private int signInRequestCode = 1000;

  @Override protected void onActivityResult(int requestCode,
                                            int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      if (requestCode == signInRequestCode) {
      IdpResponse.a(data);
      // Any result other than RESULT_OK, including a cancel, closes the activity without creating
      // a user.
      if (resultCode == RESULT_OK) {
        // Successfully signed in
        currentUser = FirebaseAuth.getInstance().a();
        assert currentUser != null;
        // Null name, email or phone become "" for the CleverTap map, while setCrashlyticsUser
        // below receives the raw values, which may be null.
        pushCleverTapProfile(
            currentUser.getDisplayName() != null ? currentUser.getDisplayName() : "",
            currentUser.getEmail() == null ? "" : currentUser.getEmail(),
            currentUser.getPhoneNumber() == null ? "" : currentUser.getPhoneNumber());
        setCrashlyticsUser(currentUser.getDisplayName(),
            currentUser.getEmail(),
            currentUser.getPhoneNumber());
        // The outcome arrives later through this activity's ReviewView methods, usually showReview
        // or showMessage.
        presenter.createUserFromAuth(currentUser,fcmToken);
      } else {
        // Sign-in failed or was cancelled.
        finish();
      }
    }

  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Paper.init(this);
    // cleverTap must be set before pushCleverTapProfile runs, both in the stored-profile branch
    // below and after sign-in.
    cleverTap = CleverTapAPI.a(this.getApplicationContext());

    setContentView(R.layout.activity_login);
    // Created before onStart, which calls register on it.
    presenter=new UserUpdateRequest(this);
    try {
    // Reads the stored profile; if nothing is stored, the new UserProfile passed in is used, so an
    // empty or missing type leads to sign-in.
    if (Paper.book().read("userdetails", new UserProfile()).getUserType() != null
        && !Paper.book().read("userdetails", new UserProfile()).getUserType().equalsIgnoreCase("")) {
      UserProfile customer = Paper.book().read("userdetails", new UserProfile());
      setCrashlyticsUser(customer.getFirstName() + " " + customer.getLastName(),
          customer.getEmail(), customer.getPhone());
      pushCleverTapProfile(customer.getFirstName() + " " + customer.getLastName(),
          customer.getEmail(), customer.getPhone());

      // After 1000 ms the stored profile is read again into SessionData, and its type goes to
      // MainActivity as "usertype"; finish keeps Back from returning here.
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          SessionData.getInstance().setUserProfile(Paper.book().read("userdetails", new UserProfile()));
          Intent mainIntent = new Intent(Login.this, MainActivity.class);
          mainIntent.putExtra("usertype", SessionData.getInstance().getUserProfile().getUserType());
          startActivity(mainIntent);
          finish();
        }
      }, 1000);
    } else {
      // Example: a stored type of "" matches equalsIgnoreCase, so the condition fails and sign-in
      // starts after 1000 ms.
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          List<AuthUI.IdpConfig> providers = Arrays.asList(
              new AuthUI.IdpConfig.e_2().b(),
              new AuthUI.IdpConfig.c_2().b(),
              new AuthUI.IdpConfig.d_2().b());

          startActivityForResult(
              AuthUI.b().d()
                  .a(providers)
                  .b(R.drawable.logo)
                  .a(false)
                  .a(R.style.FullscreenTheme_Login)
                  .a(),
              signInRequestCode);
        }
      }, 1000);
    }
    } catch (Exception e) {
      e.printStackTrace();
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          List<AuthUI.IdpConfig> providers = Arrays.asList(
              new AuthUI.IdpConfig.e_2().b(),
              new AuthUI.IdpConfig.c_2().b(),
              new AuthUI.IdpConfig.d_2().b());

          startActivityForResult(
              AuthUI.b().d()
                  .a(providers)
                  .b(R.drawable.logo)
                  .a(false)
                  .a(R.style.FullscreenTheme_Login)
                  .a(),
              signInRequestCode);
        }
      }, 1000);
    }

  }

  @Override protected void onStart() {
    super.onStart();
    // Refreshed on each start so that the token sent after sign-in is current.
    fetchFcmToken();
    presenter.register();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Pairs with register in onStart, so the presenter is registered only while the activity is
    // started.
    presenter.unregister();
  }
}
