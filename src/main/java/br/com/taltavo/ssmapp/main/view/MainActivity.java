/*
 * Runs the home screen for a logged-in user: a drawer menu built from a dynamic list, a profile
 * header, a chatbot button and a web view, all styled from visual identity data held by
 * VisualIdentity. onCreate sends users without stored data to the login screen before any layout
 * is set; otherwise it wires the toolbar, the drawer toggle, the slide effect and the
 * presenter-filled menu list. When the application's check flag is set, onResume starts a chain of
 * two requests: first the menu options are fetched and parsed, then the visual identity data. The
 * chain loops back while the identity processor asks for another round, and at the end it saves
 * the data and restyles the screen. The progress indicator stays visible from one request to the
 * next, so each path that ends the chain hides it. Logout and the options-menu exit both delete
 * the local database, but only logout returns to the login screen.
 */
package br.com.taltavo.ssmapp.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.taltavo.ssmapp.AberturaChamados.Motivo.MotivoActivity;
import br.com.taltavo.ssmapp.Chamados.Consulta.BuscaChamadoActivity;
import br.com.taltavo.ssmapp.Chatbot.ChatbotActivity;
import br.com.taltavo.ssmapp.Constants;
import br.com.taltavo.ssmapp.EditProfile.EditProfileActivity;
import br.com.taltavo.ssmapp.FirebaseAnalyticsConstants;
import br.com.taltavo.ssmapp.LoginAD.LoginADActivity;
import br.com.taltavo.ssmapp.MenuList.MenuData;
import br.com.taltavo.ssmapp.MenuList.MenuListName;
import br.com.taltavo.ssmapp.MenuList.enums.MenuListTypeEnum;
import br.com.taltavo.ssmapp.NetworkRDS.MenuOptions.ModelMenuOptions;
import br.com.taltavo.ssmapp.NetworkRDS.VisualIdentity.ModelVisualIdentity;
import br.com.taltavo.ssmapp.NetworkRDS.VisualIdentity.ModelVisualIdentityResponse;
import br.com.taltavo.ssmapp.PreferencesUtilities.ContextUpdate;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.RDSAuth.Alternative.AuthAlterActivity;
import br.com.taltavo.ssmapp.RDSAuth.Photo.AuthActivity;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.AnalyticsFunctions;
import br.com.taltavo.ssmapp.Utils.Json;
import br.com.taltavo.ssmapp.Utils.RFAdapter;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.Utils.UserData;
import br.com.taltavo.ssmapp.Utils.VisualIdentity;
import br.com.taltavo.ssmapp.Utils.WebViewActivity;
import br.com.taltavo.ssmapp.base.view.BaseActivity;
import br.com.taltavo.ssmapp.main.presenter.MainPresenter;
import br.com.taltavo.ssmapp.main.presenter.MainPresenterImpl;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class also listens to the NavigationView's own menu through onNavigationItemSelected, while
 * the dynamic ListView menu gets a separate item listener in setAdapterDynamicMenuList.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final String KEY_VIDEO_MUTED = "VideoMuted";
    private static final int REQUEST_CODE_CARD_DETAILS = 0;
    /**
     * Request code passed by EditProfilePhoto and checked in onActivityResult; a successful result
     * reloads the header thumbnail.
     */
    private static final int REQUEST_EDIT_PROFILE = 2;
    /**
     * Shared OK handler for alerts. It closes whatever dialog the dialog field holds when pressed,
     * so every alert that uses it must be stored in that field.
     */
    private View.OnClickListener onClickOK;
    private SSMApplicaton appGA;
    private Context ctx;
    private ActionBarDrawerToggle toggle;
    private NavigationView navigationView;
    private TextView editPhotoText;
    /**
     * Created in onCreate and replaced by ClickLogout and showError; onClickOK reads it to dismiss
     * the current alert.
     */
    private Dialog dialog;
    private MainPresenter mainPresenter;
    /**
     * Holds the item names that each dynamic menu entry is compared against, ignoring case, to
     * choose its action.
     */
    MenuListName menuListName;
    private VisualIdentity visualIdentity;

    @BindView(R.id.rv_cards_list)  RecyclerView  mCardsList;
    @BindView(R.id.toolbar_main)  Toolbar  toolbar;
    @BindView(R.id.fabChatbot)  FloatingActionButton fabMain;
    @BindView(R.id.tv_title_main)  TextView  titleMain;
    @BindView(R.id.ctWebView)  WebView  ctWebView;
    @BindView(R.id.btnSair)  Button  btnSair;
    @BindView(R.id.swipeRefreshLayout)  SwipeRefreshLayout  swipeRefreshLayout;

    /**
     * With the application's check flag, decides in onResume whether the refresh chain runs; it is
     * cleared when UpdateVisualIdentity starts and again after a saving round.
     */
    private boolean updateVisualIdentity = false;

    private ValueCallback<Uri[]> mUploadMessage;

    /**
     * Eleven black shades with only alpha set, indexed by the drawer slide offset in
     * onDrawerSlide.
     */
    ArrayList<Integer> colorList;

    /**
     * Makes a dimming overlay and the icon tint follow the drawer's position; the open, close and
     * state events are not used.
     */
    final DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {

        @Override
        public void onDrawerOpened(final View drawerView) {

        }

        @Override
        public void onDrawerClosed(final View drawerView) {

        }

        @Override
        public void onDrawerStateChanged(final int newState) {

        }

        @Override
        public void onDrawerSlide(final View drawerView, final float slideOffset) {

            Drawable d;
            // The overlay is looked up on every slide event, so the layout must contain
            // efeito_menu whenever the drawer can move.
            LinearLayout v = findViewById(R.id.efeito_menu);
            // An offset of 0 means fully closed: the overlay is hidden and the menu icon gets its
            // full secondary colour back; older platforms swap in a fixed drawable instead of
            // tinting.
            if (slideOffset == 0) {
                v.setVisibility(View.INVISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    toolbar.getNavigationIcon().setTint(Color.parseColor(VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getName()));
                } else {
                    toolbar.setNavigationIcon(R.drawable.agrupar);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String cor;
                    // When the stored colour has the form #RRGGBB, dropping the leading # and
                    // prefixing #80 gives #80RRGGBB, the same colour at about half opacity, while
                    // the drawer is moving or open.
                    cor = "#80" + VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getName().substring(1);
                    d = toolbar.getNavigationIcon();
                    d.setTint(Color.parseColor(cor));
                } else {
                    toolbar.setNavigationIcon(R.drawable.menu);
                }

                // The offset runs from 0 to 1, so multiplying by 10 and casting to int gives an
                // index from 0 to 10, matching the eleven list entries; 0.55 gives index 5 and
                // alpha 0x40, and fully open gives index 10 and alpha 0x90.
                v.setBackgroundColor(colorList.get((int)(slideOffset * 10)));
                v.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow(){super.onDetachedFromWindow();}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        mainPresenter = new MainPresenterImpl();

        dialog = new Dialog(this);
		ctx = this;
		visualIdentity = new VisualIdentity(true, this);
		appGA = (SSMApplicaton) getApplication();

        // The locale helper sets up the GUID, country code and token before the menu request,
        // which reads the language and country code from it.
        ContextUpdate contextUpdate = new ContextUpdate();
        contextUpdate.InitGUID(this);
        contextUpdate.GetCountryCode(this);
        contextUpdate.GetToken(this);

        // Each instance builds its own listener here. It dismisses the dialog field of this
        // instance. The 200ms delay lets the button effect play before the
        // dialog goes.
        onClickOK = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                UI.ButtonEffect(v);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog.cancel();
                        }
                    }
                }, 200);
            }
        };

		// Without stored user data, the activity starts the login screen and finishes before
		// setContentView, so nothing below runs, including the ButterKnife bindings. Because
		// finish() is called from onCreate, onResume does not run for this instance either.
		if (!appGA.getOperDatabase().dadosUsuario) {

            appGA.setCheckVisualIdentity(false);
            Intent intent = new Intent(this, LoginADActivity.class);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            finish();

            return;
        } else {
            setContentView(R.layout.activity_main);
        }

        // The menu ListView is not a bound field; the presenter fills it using the current
        // language and country code, and the item listener is attached right after.
        ListView lv = findViewById(R.id.menuList);
        menuListName = new MenuListName(this.ctx);
        this.setAdapterDynamicMenuList(lv, contextUpdate);

        ButterKnife.bind(this);

        // Pull-to-refresh is turned off; this layout still receives the home background image in
        // ApplyVisualIdentityActivity.
        swipeRefreshLayout.setEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setNavigationIcon(R.drawable.ic_menu_svg);
        } else {
            toolbar.setNavigationIcon(R.drawable.menu);
        }

        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // With the drawer indicator disabled, the toggle shows the agrupar drawable and hands
        // toolbar navigation clicks to NavigationIcon instead of toggling the drawer itself;
        // syncState then applies the indicator to the toolbar.
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Both the toggle and drawerListener stay registered, so the slide effect runs alongside
        // the toggle's own state tracking.
        drawer.setDrawerListener(toggle);
        drawer.addDrawerListener(drawerListener);

        // A transparent scrim leaves all dimming to the efeito_menu overlay driven by colorList.
        drawer.setScrimColor(this.getResources().getColor(android.R.color.transparent));

        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.agrupar);
        toggle.setToolbarNavigationClickListener(NavigationIcon);

        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // A null tint list keeps the menu icons in their own drawable colours.
        navigationView.setItemIconTintList(null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar height is read from the platform dimension by name; when it is not
            // found, the id is 0 and the menu keeps its default top margin. For example, a 63 px
            // status bar plus a 168 px app bar puts the menu top at 231 px.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0 ) {
                int heightStatusBar = getResources().getDimensionPixelSize(resourceId); //pega a altura da statusbar
                float heigthActionBar = getResources().getDimension(R.dimen.app_bar_main_height);
                DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) navigationView.getLayoutParams();
                //desloca o menu abaixo da statusbar e da barra do app
                params.topMargin = (int) (heightStatusBar + heigthActionBar);
            }

            // Returning the insets untouched replaces the view's default insets handling, so the
            // top margin set above is the only offset the menu gets.
            navigationView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                    return insets;
                }
            });
        }

        // Cria efeito de sublinhado no link
        editPhotoText = navigationView.getHeaderView(0).findViewById(R.id.tv_edit_photo);
        editPhotoText.setPaintFlags(editPhotoText.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);

        // Must run after editPhotoText is assigned, because SetProfilePhoto writes the link text
        // into it.
        SetProfilePhoto();

        TextView name_user = navigationView.getHeaderView(0).findViewById(R.id.tv_thumbnail);
        name_user.setText(UserData.UserName);

        //Cria o array list para efeitos de transparencia ao abrir o menu
        colorList = new ArrayList<Integer>(11);

        // Each entry is a colour int with alpha in the top byte and RGB 0, which is black; for
        // example, 0x0E << 24 is 0x0E000000. Alpha grows from 0x0E to 0x90 across the eleven
        // entries.
        colorList.add(0x0E << 24 | 0);
        colorList.add(0x0F << 24 | 0);
        colorList.add(0x10 << 24 | 0);
        colorList.add(0x20 << 24 | 0);
        colorList.add(0x30 << 24 | 0);
        colorList.add(0x40 << 24 | 0);
        colorList.add(0x50 << 24 | 0);
        colorList.add(0x60 << 24 | 0);
        colorList.add(0x70 << 24 | 0);
        colorList.add(0x80 << 24 | 0);
        colorList.add(0x90 << 24 | 0);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) navigationView.getLayoutParams();
        //menu ocupa 80% da largura da tela
        params.width = (int) (((float)(outMetrics.widthPixels * 0.80)) + 1);

        setFloatingActionButton();
        // The title TextView is passed both as the title and as the view whose text colour is set.
        ApplyVisualIdentityActivity(toolbar, titleMain, titleMain, btnSair, fabMain);
	}

    /**
     * Asks the presenter to fill the list, then attaches the click listener; this runs again after
     * a visual identity update, which replaces the listener.
     */
    private void setAdapterDynamicMenuList(ListView lv, ContextUpdate contextUpdate) {
        mainPresenter.getDynamicMenuList(lv, this, menuListName, contextUpdate.GetLanguage(this), String.valueOf(contextUpdate.GetCountryCode(this)));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks run in order and the first match wins. The four named entries go to
                // passwords, ticket search, new ticket and chatbot. Next, when the app has the
                // floating button, any entry flagged for it opens the chatbot. Last, an external
                // entry with a target opens in WebViewActivity under the "url" extra. Entries that
                // match nothing do nothing.
                MenuData menuData = (MenuData) parent.getAdapter().getItem(position);

                if (menuData.getName().equalsIgnoreCase(menuListName.GERENCIAR_SENHAS)) {
                    ClickGerenciarSenha(view);
                } else if (menuData.getName().equalsIgnoreCase(menuListName.CONSULTAR_CHAMADO)) {
                    ClickConsultarChamado(view);
                } else if (menuData.getName().equalsIgnoreCase(menuListName.ABRIR_CHAMADO)) {
                    ClickAbrirChamado(view);
                } else if (menuData.getName().equalsIgnoreCase(menuListName.CHATBOT)) {
                    ClickChatbot(view);
                } else if (Constants.HASFLOATINGACTIONBUTTON == 1 && menuData.isHasFloatingActionButton()) {
                    ClickChatbot(view);
                } else if (menuData.getType().toLowerCase().equals(MenuListTypeEnum.EXTERNAL.getValue()) && !menuData.getTarget().isEmpty()){
                    Intent i = new Intent(view.getContext(), WebViewActivity.class);
                    i.putExtra("url", menuData.getTarget());
                    view.getContext().startActivity(i);
                }
            }
        });
    }

    /**
     * Adds styling for the exit button, the yellow bar, the home background and, when enabled, the
     * chatbot button on top of the base styling; the base call receives null as its fourth
     * argument, and btn is styled here with the primary and secondary colours.
     */
    public void ApplyVisualIdentityActivity(Toolbar toolbar, TextView titleActivity, TextView tvTitleColor, Button btn, FloatingActionButton fab, ImageView... imgs)
    {
        super.ApplyVisualIdentityActivity(toolbar, titleActivity, tvTitleColor, null, imgs);

        VisualIdentity.ApplyButton(btn, VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue(), VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getValue(), true, false);

        VisualIdentity.ApplyColor(this.findViewById(R.id.ll_yellow_bar), VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue());

        VisualIdentity.ApplyImage(swipeRefreshLayout, VisualIdentity.VisualIdentityItems.BACKGROUND_HOME_IMAGE_FILE_NAME.getValue(), this);

        //apply para Chatbot
        if(Constants.HASFLOATINGACTIONBUTTON == 1)
            VisualIdentity.ApplyFloatingActionButton(fab, VisualIdentity.VisualIdentityItems.CHATBOT_ICON_COLOR.getValue(), VisualIdentity.VisualIdentityItems.CHATBOT_ICON_IMAGE.getValue(), VisualIdentity.VisualIdentityItems.CHATBOT_ICON_SIZE.getValue(), true, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        // The tint is reapplied on every resume because the slide listener switches it to the
        // half-opacity colour while the drawer is open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.getNavigationIcon().setTint(Color.parseColor(VisualIdentity.VisualIdentityItems.SECONDARY_COLOR.getName()));
        }

        // A drawer left open, for example after starting another screen from it, is closed on
        // return.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if(drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }

        checkDeviceSecurity(this, Constants.REQUEST_SECURITY_CHECKING, true);
        // The application flag is cleared right after the chain starts, so a later resume does not
        // repeat the refresh unless the flag is set again; the requests complete after this method
        // returns.
        if(appGA.getCheckVisualIdentity() || updateVisualIdentity) {

            checkUpdateVisualIdentity();

            appGA.setCheckVisualIdentity(false);
        }

        super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_PROFILE) {
            if (resultCode == Activity.RESULT_OK) {
                // Change thumbnail
                SetProfilePhoto();
            }
        }
	}

    /**
     * Looks up the exit button so ClickLogout can play its press effect and post the delayed work
     * on it.
     */
    public void logout() {
	    Button btSair = findViewById(R.id.btnSair);
	    ClickLogout(btSair);
    }

    /**
     * The visual identity is cleared at once; the database delete runs 200 ms later, after the
     * button effect. If the delete fails, an alert is shown through the dialog field, which
     * onClickOK dismisses; if it succeeds, the login screen starts with CLEAR_TOP and this
     * activity finishes.
     */
    public void ClickLogout(View view) {
        appGA.setLoadCardsList(true);
        visualIdentity.LogoffVisualIdentity(ctx);
		UI.ButtonEffect(view);
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
                if(!appGA.getOperDatabase().DeleteDB()) {
					dialog = UI.CustomAlert(MainActivity.this, R.drawable.erro_dialog, ctx.getString(R.string.logout_error), ctx.getString(R.string.string_OK), onClickOK,true);
					dialog.show();
				}
				else {
                    Intent intent = new Intent(ctx, LoginADActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
			}
        }, 200);
    }

     @Override
    public void onBackPressed(){
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if(drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else{
            if(ctWebView.canGoBack()){
                ctWebView.goBack();
            }
            else {
                appGA.setLoadCardsList(true);
                super.onBackPressed();
            }
        }
    }

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {

		// Handle navigation view item clicks here.
		int id = item.getItemId();
		// setCheckable(false) keeps the chosen item from staying highlighted. Only the two handled
		// ids return true and close the drawer; any other id returns false.
		boolean iSelected = false;

		item.setCheckable(false);

		if (id == R.id.nav_manage_password) {
			Intent intent = new Intent(this, AuthActivity.class);
			startActivity(intent);
			iSelected = true;

		} else if (id == R.id.nav_consulta_chamados) {
            Intent intent = new Intent(this, BuscaChamadoActivity.class);
            startActivity(intent);
            iSelected = true;
        }

		if (iSelected) {
			// close drawer
			DrawerLayout drawer = findViewById(R.id.drawer_layout);
			drawer.closeDrawer(GravityCompat.START);
		}

		return iSelected;

	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Runs before onCreate, so the locale set by ContextUpdate.Update applies to every
		// resource this activity loads.
		super.attachBaseContext((new ContextUpdate()).Update(newBase));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returns true without inflating a menu, so the toolbar shows no option items.
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
        return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The language, login, register and language-picker ids are consumed with no action. Reset
		// password opens AuthActivity. Exit deletes the local database and only reports the result
		// in a toast, staying on this screen. Any other id shows the no-option toast and is then
		// passed to the base class.
		String seleciona_language = ctx.getString(R.string.no_selected_option);

		// Handle action bar item clicks here.
		int id = item.getItemId();

		switch (id)
		{
			case (R.id.idioma_espanhol):
			case (R.id.idioma_ingles):
			case (R.id.idioma_portugues):
			{
				return true;
			}
			case (R.id.seleciona_entrar):
			{
				return true;
			}
			case (R.id.seleciona_cadastrar):
			{
				return true;
			}
			case (R.id.seleciona_idioma):
			{
				return true;
			}
			case (R.id.seleciona_reset_de_senha):
			{
				Intent intent = new Intent(this, AuthActivity.class);
				startActivity(intent);

				return true;
			}
			case (R.id.seleciona_sair):
			{
                if(!appGA.getOperDatabase().DeleteDB()) {
                    Toast.makeText(this, ctx.getString(R.string.logout_error), Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(this, ctx.getString(R.string.logout_success), Toast.LENGTH_LONG)
                            .show();
                }
				return true;
			}
			default:
			{
				Toast.makeText(this, seleciona_language, Toast.LENGTH_LONG)
						.show();
			}

		}

		return super.onOptionsItemSelected(item);

	}

    /**
     * Only accounts whose LoginAlternativo is "0" use a stored photo: thumbApp.png is read from
     * app storage into an array sized by the file channel, and a read count above 0 becomes a
     * 70×70 thumbnail. Other accounts get the default drawable, and bytes stays 0 so nothing is
     * decoded.
     */
    public void SetProfilePhoto() {

        ImageView thumb = navigationView.getHeaderView(0)
                .findViewById(R.id.iv_thumbnail);
        FileInputStream fis;
        byte[] file= null ;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        o.inMutable = true;

        int bytes = 0;

        try {
            if(UserData.LoginAlternativo.equals("0")) {
                editPhotoText.setText(ctx.getString(R.string.edit_thumbnail_txt_link));
                // A missing file raises FileNotFoundException, caught below; the link text is
                // already set and the current image stays.
                fis = openFileInput("thumbApp.png");
                file = new byte[(int) fis.getChannel().size()];
                bytes = fis.read(file);
                fis.close();
            } else {
                editPhotoText.setText(ctx.getString(R.string.registry_thumbnail_txt_link));
                thumb.setImageResource(R.drawable.perfil_thumbnail);
            }
            if (bytes > 0) {
                thumb.setImageBitmap(UI.CreateThumbnailFromByteArray(file, 70, 70));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

	private void SetLanguage(String language, String language2)
	{
		SharedPreferences settings = getSharedPreferences(getApplicationInfo().name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

        ContextUpdate cu = new ContextUpdate();
        editor.remove(cu.CVIdioma);
		editor.putString(cu.CVIdioma, language);
		editor.apply();

        editor.remove(cu.CVLanguage);
		editor.putString(cu.CVLanguage, language2);
		editor.apply();
	}

    /**
     * Accounts whose LoginAlternativo is "0" go to AuthActivity; all others go to
     * AuthAlterActivity.
     */
    public void ClickGerenciarSenha(View view) {
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        Intent intent;
        if(UserData.LoginAlternativo.equals("0")) {
            intent = new Intent(this, AuthActivity.class);
        } else  {
            intent = new Intent(this, AuthAlterActivity.class);
        }

        startActivity(intent);
    }

    /**
     * Like the other Click handlers, this closes the drawer before the next screen starts.
     */
    public void ClickAbrirChamado(View view) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        startActivity(new Intent(this, MotivoActivity.class));
    }

    public void ClickChatbot(View view) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        startActivity(new Intent(this, ChatbotActivity.class));
    }

    public void ClickConsultarChamado(View view) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        startActivity(new Intent(this, BuscaChamadoActivity.class));
    }

    /**
     * Started for a result so onActivityResult can refresh the header photo when the editor
     * returns RESULT_OK.
     */
    public void EditProfilePhoto(View v) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        final Intent it = EditProfileActivity.prepareIntent(this,
                UserData.UserName, UserData.LoginAlternativo);
        startActivityForResult(it, REQUEST_EDIT_PROFILE);
    }

    /**
     * Toolbar navigation clicks arrive here because the drawer indicator is disabled. Closing also
     * resets the icon to agrupar; on opening, the icon is left to the slide listener.
     */
    final View.OnClickListener NavigationIcon = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            DrawerLayout mDrawerView = findViewById(R.id.drawer_layout);

            if (mDrawerView.isDrawerOpen(GravityCompat.START)) {
                mDrawerView.closeDrawer(GravityCompat.START);
                toolbar.setNavigationIcon(R.drawable.agrupar);
            } else {
                mDrawerView.openDrawer(GravityCompat.START);
            }
        }
    };

    /**
     * Both showProgress overloads cover content_main; the message version also hides the keyboard
     * first.
     */
    public void showProgress() {
        super.showProgress(findViewById(R.id.content_main));
    }

    public void showProgress(String message) {
        hideKeyboard();
        UI.WaitProcessingOnText(this, findViewById(R.id.content_main), null,null, true, message);
    }

    public void hideProgress() {
        super.hideProgress(null);
    }

    public void showToastMessage(final String text) {
        UI.ToastMessage(this, text);
    }

    /**
     * The alert goes into the dialog field so onClickOK can close it. It is not shown once the
     * activity is finishing, because network callbacks can arrive after the user has left.
     */
    public void showError(final String text) {
        dialog = UI.CustomAlert(this,R.drawable.erro_dialog,text, ctx.getString(R.string.string_OK), onClickOK,true);
        if (!this.isFinishing())
            dialog.show();
    }

    /**
     * Forwards to the analytics helper; in this class, type 0 marks a successful visual identity
     * update and 1 a failure.
     */
    public void sendFCA(String action, String companyName, String domain, String userName, int type, String message) {
        AnalyticsFunctions.SendCustomEvent(appGA, action, companyName, domain, userName, type, message);
    }

    /**
     * For each adapter entry, the drawable id is looked up from the entry's image name, then set
     * and tinted with the primary colour on every view in the entry's view list. getIdentifier
     * returns 0 when no drawable matches.
     */
    private void ApplyVisualIdentityMenu()
    {
        ListView lv = findViewById(R.id.menuList);

        for(int i = 0; i < lv.getCount(); i++){
            MenuData menuData = (MenuData) lv.getAdapter().getItem(i);
            int imageResource = ctx.getResources().getIdentifier("drawable/"+ menuData.getImage(), null, getPackageName());
            //Pega o imageView de cada item da listView
            for (int j = 0; j < menuData.getViewArrayList().size(); j++) {
                ImageView iv = menuData.getViewArrayList().get(j).findViewById(R.id.menuImage);
                iv.setImageResource(imageResource);
                VisualIdentity.ApplyColor(iv, VisualIdentity.VisualIdentityItems.PRIMARY_COLOR.getValue());
            }
        }
    }

    /**
     * First step of the refresh chain. It posts the menu options request with customer, language,
     * token and user. Only a SUCCESS result from Json.DataResponseMenuOptions continues to
     * UpdateVisualIdentity, with the progress left visible; every other outcome shows the failure
     * toast and hides the progress.
     */
    private void checkUpdateVisualIdentity() {
        ModelMenuOptions menuOptions = new ModelMenuOptions();
        menuOptions.setCustomer(UserData.CustomerCode);
        menuOptions.setLanguage(ContextUpdate.WSLanguage);
        menuOptions.setToken(ContextUpdate.WSTOKEN);
        menuOptions.setUser(UserData.UserLogged);

        showProgress();

        Call<ResponseBody> menuOptionsCall = RFAdapter.createRDSAPI().GetMenuOptions(menuOptions);

        menuOptionsCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if(response.isSuccessful()) {
                        // Reading the body can throw IOException, which the catch below turns into
                        // the same failure toast.
                        String responseData = new String(response.body().bytes());

                        Json.DataResponseMenuOptions(responseData);

                        // The parse result is read from a static field on Json, set by the call on
                        // the line above.
                        if(Json.returnJsonProcess == Json.returnEnum.SUCCESS)
                        {
                            UpdateVisualIdentity();

                            hideKeyboard();

                            return;
                        } else {
                            showToastMessage(ctx.getString(R.string.menu_options_general_fail_info));
                        }
                    } else {
                        showToastMessage(ctx.getString(R.string.menu_options_general_fail_info));
                    }

                    hideKeyboard();
                    hideProgress();
                } catch (IOException e) {
                    hideKeyboard();
                    showToastMessage(ctx.getString(R.string.menu_options_general_fail_info));
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                hideKeyboard();
                hideProgress();

                // A timeout gets the slow-connection text; any other failure gets the no-internet
                // text.
                if (t instanceof java.net.SocketTimeoutException){
                    showToastMessage(ctx.getString(R.string.connection_slow_txt));
                } else {
                    showToastMessage(ctx.getString(R.string.internet_failed_txt));
                }
            }

        });
    }

    /**
     * Second step of the chain; the request type comes from visualIdentity.GetIntItens(). When
     * ProcessAndContinue reports more to do, the chain restarts at checkUpdateVisualIdentity
     * without hiding the progress, and this repeats for as long as it returns true. After that,
     * the data is saved, analytics gets type 0 or 1, and the menu icons, list adapter, chatbot
     * button and toolbar are restyled.
     */
    private void UpdateVisualIdentity() {

        updateVisualIdentity = false;

        ModelVisualIdentity visualIdentityModel = new ModelVisualIdentity();
        visualIdentityModel.setCustomer(UserData.CustomerCode);
        visualIdentityModel.setLanguage(ContextUpdate.WSLanguage);
        visualIdentityModel.setType(String.valueOf(visualIdentity.GetIntItens()));
        visualIdentityModel.setUser(UserData.UserLogged);
        visualIdentityModel.setToken(ContextUpdate.WSTOKEN);

        showProgress(ctx.getString(R.string.checking_data_company));

        Call<ModelVisualIdentityResponse> visualIdentityCall = RFAdapter.createRDSAPI().GetVisualIdentityClient(visualIdentityModel);

        //asynchronous call
        visualIdentityCall.enqueue(new Callback<ModelVisualIdentityResponse>() {
            @Override
            public void onResponse(Call<ModelVisualIdentityResponse> call, Response<ModelVisualIdentityResponse> response) {

                try {

                    if(response.isSuccessful()) {

                        if(response.body().getSuccess()) {
                            // A true result means another round is needed; the early return skips
                            // the save and restyling below.
                            if(visualIdentity.ProcessAndContinue(response.body().getGenericObject(), false)) {

                                showProgress(ctx.getString(R.string.updating_data_company));

                                checkUpdateVisualIdentity();

                                return;
                            }

                            // A failed save hides the progress here, but the restyling below still
                            // runs with the processed data.
                            if(!appGA.getOperDatabase().UpdateDBVisualIdentity()) {

                                hideKeyboard();
                                showToastMessage(ctx.getString(R.string.visual_identity_general_fail_info));

                                hideProgress();

                                sendFCA(FirebaseAnalyticsConstants.ACTION_VISUAL_IDENTITY_UPDATE, UserData.CompanyName, UserData.DomainUser, UserData.UserName, 1, "Houve falha no salvamento dos dados de identidade visual do cliente.");
                            } else {
                                sendFCA(FirebaseAnalyticsConstants.ACTION_VISUAL_IDENTITY_UPDATE, UserData.CompanyName, UserData.DomainUser, UserData.UserName, 0, "");
                            }

                            ApplyVisualIdentityMenu();
                            ListView lv = findViewById(R.id.menuList);
                            // Rebuilding the adapter reloads the dynamic menu under the new
                            // identity and attaches a fresh click listener.
                            setAdapterDynamicMenuList(lv, new ContextUpdate());

                            setFloatingActionButton();
                            ApplyVisualIdentityActivity(toolbar, titleMain, titleMain, btnSair, fabMain);

                            updateVisualIdentity = false;
                        } else {
                            showToastMessage(ctx.getString(R.string.visual_identity_general_fail_info));

                            sendFCA(FirebaseAnalyticsConstants.ACTION_VISUAL_IDENTITY_UPDATE, UserData.CompanyName, UserData.DomainUser, UserData.UserName, 1, response.body().getInnerMessage());
                        }
                    } else {
                        showToastMessage(ctx.getString(R.string.visual_identity_general_fail_info));

                        // For example, an empty error body with code 500 and message "Internal
                        // Server Error" is logged as "500 - Internal Server Error"; otherwise the
                        // raw body text is logged. Reading the body can throw IOException, which
                        // is handled below.
                        sendFCA(FirebaseAnalyticsConstants.ACTION_VISUAL_IDENTITY_UPDATE, UserData.CompanyName, UserData.DomainUser, UserData.UserName, 1, response.errorBody().contentLength() <= 0 ? response.code() + " - " + response.message() : new String(response.errorBody().bytes()));
                    }

                    hideKeyboard();
                    hideProgress();
                } catch (VisualIdentity.VisualIdentityException e) {

                    // On a processing error, the styling steps run again with whatever
                    // VisualIdentity currently holds, and then the failure is reported.
                    ApplyVisualIdentityMenu();
                    setFloatingActionButton();
                    ApplyVisualIdentityActivity(toolbar, titleMain, titleMain, btnSair, fabMain);

                    hideKeyboard();
                    showToastMessage(ctx.getString(R.string.visual_identity_general_fail_info));

                    sendFCA(FirebaseAnalyticsConstants.ACTION_VISUAL_IDENTITY_UPDATE, UserData.CompanyName, UserData.DomainUser, UserData.UserName, 1, e.getMessage());

                    hideProgress();
                } catch (IOException e) {
                    hideKeyboard();
                    // Unlike the other failures in this method, an IOException is shown as a
                    // dialog carrying its own message.
                    showError(e.getMessage());

                    sendFCA(FirebaseAnalyticsConstants.ACTION_VISUAL_IDENTITY_UPDATE, UserData.CompanyName, UserData.DomainUser, UserData.UserName, 1, e.getMessage());

                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ModelVisualIdentityResponse> call, Throwable t) {
                // This step reports network failures with dialogs, while checkUpdateVisualIdentity
                // uses toasts for the same cases.
                hideKeyboard();
                hideProgress();

                if(t instanceof java.net.SocketTimeoutException) {
                    showError(ctx.getString(R.string.connection_slow_txt));
                } else {
                    showError(ctx.getString(R.string.internet_failed_txt));
                }
            }

        });
    }

    /**
     * Called from onCreate and after each visual identity pass. When the chatbot button is off, it
     * is both hidden and disabled so it cannot receive clicks.
     */
    public void setFloatingActionButton() {
        if (Constants.HASFLOATINGACTIONBUTTON == 1) {
            fabMain.setVisibility(View.VISIBLE);
            fabMain.setEnabled(true);
            fabMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickChatbot(view);
                }
            });
        } else {
            fabMain.setVisibility(View.INVISIBLE);
            fabMain.setEnabled(false);
        }
    }

    @Override
    public Context getContext() {
        return null;
    }

    private class OptionsMenuItemClickListener implements AdapterView.OnItemClickListener { @Override public void onItemClick(AdapterView<?> parent, View v, int pos, long id) { } }


}
