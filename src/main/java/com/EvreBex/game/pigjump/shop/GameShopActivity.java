/*
 * Hosts the shop screen. It builds a ShopScene, binds it to the surface view, and wires the buy,
 * confirm-dismiss and insufficient-dismiss buttons to listeners that share this activity's scene
 * and dialog layouts. Touches are rescaled into the scene's 320x480 layout and forwarded unless
 * the scene is paused. The scene posts messages to a ShopHandler, which opens a dialog and pauses
 * the scene. The button listeners then close the dialog, complete or drop the purchase, and resume
 * the scene. The coin balance is read from Preferences on resume and rewritten after each
 * purchase.
 */
package com.EvreBex.game.pigjump.shop;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.EvreBex.game.engine.sound.GameSurfaceView;
import com.EvreBex.game.pigjump.AdBanner;
import com.EvreBex.game.pigjump.CoverActivity;
import com.EvreBex.game.pigjump.R;
import com.EvreBex.game.pigjump.data.Initializer;
import com.EvreBex.game.pigjump.data.Preferences;
import com.EvreBex.game.util.FontHelper;
import com.EvreBex.game.util.Navigator;

/**
 * Shop activity. Shows pig skins and background themes for purchase with game coins.
 */
public class GameShopActivity extends Activity {
    private TextView coinText;
    /**
     * Balance cached from Preferences in onResume and after each purchase; purchaseSelected
     * subtracts the price from this value.
     */
    private long coins;
    public AdBanner adBanner = new AdBanner();
    ShopScene scene;
    Handler handler;
    RelativeLayout insufficientLayout;
    RelativeLayout confirmLayout;
    private GameSurfaceView surfaceView;

    public GameShopActivity() {
        // Created in the constructor so it exists before initViews passes it to the ShopScene. It
        // only touches scene and layout fields when a message arrives.
        handler = new ShopHandler(this);
    }

    private void initViews() {
        coinText = (TextView) findViewById(R.id.shop_text_coins);
        surfaceView = (GameSurfaceView) findViewById(R.id.shop_surface_view);
        // reset() puts the scene in the GameShop state before the surface view is bound to it.
        scene = new ShopScene(this, handler);
        scene.reset();
        surfaceView.bindCalcDrawable(scene);
        insufficientLayout = (RelativeLayout) findViewById(R.id.shop_dialog_insufficient);
        confirmLayout = (RelativeLayout) findViewById(R.id.shop_dialog_confirm);
        Navigator.bindNavigateButton(this, R.id.shop_btn_cancel, CoverActivity.class);
        findViewById(R.id.shop_btn_buy).setOnClickListener(new BuyClickListener(this));
        findViewById(R.id.shop_btn_confirm).setOnClickListener(new ConfirmDismissListener(this));
        findViewById(R.id.shop_btn_dismiss_insufficient).setOnClickListener(new InsufficientDismissListener(this));
    }

    final void purchaseSelected() {
        long price;
        if (scene.selectedTab == ShopTab.PigIcon) {
            // Same threshold onTouchUp required before opening the confirm dialog; e.g. 1,500,000
            // coins leaves 500,000 after a pig purchase.
            price = 1000000L;
            com.a.a.a.a(this, "BuyRole");
            Preferences.markPigIconOwned(this, scene.getSelectedIndex());
            scene.loadPigIcons();
            // The cursor still sits on the bought cell from touch down, so its key becomes the
            // stored pig selection.
            Preferences.setPigPoint(this, scene.selectionKey());
        } else {
            price = 2000000L;
            com.a.a.a.a(this, "BuyBackground");
            Preferences.markBackgroundOwned(this, scene.getSelectedIndex());
            scene.loadBackgroundIcons();
            Preferences.setBackgroundPoint(this, scene.selectionKey());
        }
        Preferences.setGameMoney(this, coins - price);
        // Re-read so the label shows the stored balance.
        coins = Preferences.getGameMoney(this);
        coinText.setText(coins + "");
        // 8 is View.GONE, closing the confirm dialog.
        confirmLayout.setVisibility(8);
    }

    public int getScreenWidth() {
        return getWindowManager().getDefaultDisplay().getWidth();
    }

    public int getScreenHeight() {
        return getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * E.g. a 720-pixel-wide screen gives 2.25, so a raw x of 360 maps to 160 in layout units.
     */
    public float getScaleX() {
        return this.getScreenWidth() / 320.0F;
    }

    public float getScaleY() {
        return this.getScreenHeight() / 480.0F;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_shop);
        adBanner.showBanner(this);
        Initializer.initOnce(this);
        FontHelper.applyToActivity(this);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.a.a.a.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.a.a.a.b(this);
        coins = Preferences.getGameMoney(this);
        coinText.setText(coins + "");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() / this.getScaleX();
        float y = event.getY() / this.getScaleY();
        // Only down and up are handled and moves are dropped. Returning true keeps the gesture's
        // later events coming.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Blocked while a dialog has paused the scene.
                if (!scene.isInputBlocked()) {
                    scene.onTouchDown(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!scene.isInputBlocked()) {
                    scene.onTouchUp(x, y);
                }
                break;
        }
        return true;
    }
}
