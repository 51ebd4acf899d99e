/*
 * Hosts the main screen: a menu button opens a list dialog whose items either swap a
 * ContainerFragment into the detail frame or launch other activities, and a toggle chooses between
 * the organic and the inorganic list. onCreate opens the DB, counts launches in the default shared
 * preferences and, once past the bonus count, loads an interstitial that shows itself as soon as
 * it has loaded. Fragments call back through showElement, GetInitialElement and
 * GetInitialEquation, which read initialElementId and equation; the menu button resets both. A
 * periodic-table pick comes back through onActivityResult, and a non-empty equation makes onResume
 * reopen the reactions fragment.
 */
package net.lorrerex.kadmium73.chemistry;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Класс основной активности программы.
 */
public class MainActivity extends FragmentActivity implements AtomPageFragment.onShowElementListener, AtomPageFragment.onGetInitialElement, ReactionsPageFragment.onGetInitialEquation {

    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog; the organic toggle decides
     * which one is used.
     */
    public static final int ORGANIC_MENU = 1;
    public static final int NON_ORGANIC_MENU = 2;
    /**
     * Launch count that must be exceeded before ads load. With 2, the third start is the first to
     * load one.
     */
    private static final int BONUS_STARTS = 2;
    /**
     * Static, so it lasts for the whole process; nothing here sets it back to false once a later
     * start turns it on.
     */
    private static boolean SHOW_AD = false;
    private InterstitialAd mInterstitialAd = null;

    /**
     * Static flag set by the organic toggle. Because it is static, it outlives this activity
     * instance and is read every time the menu opens.
     */
    private static boolean isOrganic = false;
    public int ID_FRAGMENT; //Номер выбранного пункта меню. В зависимости от него создается разный фрагмент
    // в ContainerFragment
    public DB db;
    public String equation = ""; //параметр вызова Фрагмента с уравнением. Если не пустой - при возврате
    // открывается фрагмент с уравнением
    ContainerFragment containerFragment = null;

    FragmentTransaction fTrans; //этим мы меняем фрагменты
    DB.Element dialogElement; //элемент, для которого показан диалог с информацией

    /**
     * 0 means no element was picked; the main menu button resets it to 0.
     */
    private int initialElementId=0; //тут лежит ID элемента, выбранного в PeriodicActivity

    /**
     * Stores the element before asking it to show its dialog, so dialogElement always refers to
     * the last element shown.
     */
    public void showElement(DB.Element element) {
        dialogElement = element;
        element.showDialog(this);
    } //интерфейс для показа информации об элементе

    public int GetInitialElement() {
        return initialElementId;
    } //интерфейс для получения ID выбранного элемента

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TheChemistryApplication)getApplication()).mainActivity = this;

        // Opened here and closed in onDestroy, so the database stays open for the activity's whole
        // lifetime.
        db = new DB(this);
        db.open();

        setContentView(R.layout.activity_main); //Инициализируем разметку
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //ставим принудительную портретную
        // ориентацию

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Launch counter kept across runs. A first run reads the default 0 and stores 1; commit
        // writes synchronously, so the new count is saved before the ad decision below.
        int numStarts = sharedPref.getInt("starts", 0) + 1;
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("starts", numStarts);
        editor.commit();

        Log.i("Chemistry", String.format("Starts %d", numStarts));

        // Example: on the third start numStarts is 3, and 3 > 2, so ads are enabled and an
        // interstitial starts loading at once.
        if (numStarts > BONUS_STARTS) {
            SHOW_AD = true;
            mInterstitialAd = newInterstitialAd();
            loadInterstitial();
        }

        View but_solution = findViewById(R.id.button);
        but_solution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Managed dialog: showDialog builds each id's dialog once through onCreateDialog
                // and reuses it on later calls.
                showDialog(isOrganic ? ORGANIC_MENU : NON_ORGANIC_MENU); // Показываем выбор и снимаем
                // лишние слои Фрагментов
                initialElementId = 0;
                equation = "";
                // Removing the container also drops the fragment nested in it, so the detail frame
                // stays empty until a menu item is chosen.
                if (containerFragment != null) {
                    fTrans = getFragmentManager().beginTransaction();

                    fTrans.remove(containerFragment); //таким образом мы убиваем контейнер и его подЭлемент

                    containerFragment = null;

                    fTrans.commit();
                }
            }
        });

        final ToggleButton but_organic = (ToggleButton) findViewById(R.id.but_organic); //Кнопка - переключатель органики
        but_organic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the toggle's new state after the click; only the next opening of the menu
                // sees the change.
                isOrganic = but_organic.isChecked(); // Тут происходит смена режима
            }
        });
    } //OnCreate

    /**
     * Creates a fresh ad with the unit id from resources. Its listener shows the ad as soon as
     * loading finishes, but only while SHOW_AD is set.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (SHOW_AD) {
                    showInterstitial();
                }
            }
        });
        return interstitialAd;
    }

    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Registers the emulator and the listed devices as test devices, then starts the asynchronous
     * load whose completion calls onAdLoaded.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("8256CF58F3894EC59D8E9D6143528F85")
                .addTestDevice("9FD8CF2BF75E60E1CCB818FC8AE3E95F")
                .addTestDevice("279646119E396F5DB8C0667031129B99")
                .addTestDevice("9B5D9E1F43F6A7684ABF721E6D4A3E72")
                .addTestDevice("B1488512B65AA544781A2EB037C1916D")
                .addTestDevice("DE96FF5A4BF7209EC115916FA52E646F")
                .addTestDevice("AA4D8BB1D616B76A25FC774AE6A50648")
                .addTestDevice("B8A363DACE7EA992DC5C394F9762E40F")
                .addTestDevice("06D35A540E606A98DC083674B582E492")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    private void reloadInterstitial() {
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }

    /**
     * Maps inorganic menu positions to actions. Positions 4, 6, 8, 10 and 11 open other screens;
     * every other position, including any not listed, becomes the fragment id itself.
     */
    DialogInterface.OnClickListener myNonOrganicListener=new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case 0:
                case 1:
                case 3:
                case 5:
                case 7:
                case 9:
                default:
                    ActivateFragment(which);
                    break;
                case 4:
                    startActivity(new Intent(getApplicationContext(),ClassifyActivity.class)); //Лезем в
                    // окошко выбора классификации
                    break;
                case 6:
                    // Request code 1 is not checked in onActivityResult, so any result carrying
                    // data is treated as a picked element.
                    startActivityForResult(new Intent(getApplicationContext(), PeriodicActivity.class), 1); //Лезем
                    // в Периодическую
                    break;
                case 8: {
                    startActivity(new Intent(getApplicationContext(), SolutionActivity.class)); //Лезем в
                    // растворимость
                    break;
                }
                case 10: { //Информация о качественных реакциях
                    // Passes the string resource id and the title to the info screen as extras.
                    Intent qualReacts = new Intent(getApplicationContext(), Activitynfo.class);
                    qualReacts.putExtra("infoId",R.string.test_reactions_non_organic);
                    qualReacts.putExtra("title","Качественные реакции:");
                    startActivity(qualReacts);
                    break;
                }
                case 11: {
                    // If no app can handle the store link, startActivity throws, and the message
                    // is shown as a toast instead of crashing.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=com.kadmium73.chemistry"));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    break;
                }
            }
        }
    };

    /**
     * Organic positions share the fragment id space with the inorganic ones through an offset of
     * 20, so position 3 becomes fragment id 23. Positions 1 and 9 open other screens instead.
     */
    DialogInterface.OnClickListener myOrganicListener=new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case 1: {
                    startActivity(new Intent(getApplicationContext(), ClassifyOrganicActivity.class)); //тут - выбор классификации
                    //  органики
                    break;
                }
                case 9: {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=com.kadmium73.chemistry"));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                default: ActivateFragment(which+20); //Органические пункты сдвинуты на 20
            }
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog mAlertDialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this); //Окно выбора
        builder.setTitle(R.string.items);

        switch (id){
            case ORGANIC_MENU:
                builder.setItems(R.array.organic_menu,myOrganicListener);
                break;
            case NON_ORGANIC_MENU:
                builder.setItems(R.array.non_organic_menu,myNonOrganicListener);
                break;
            default:
                break;
        }

        mAlertDialog = builder.create();
        return mAlertDialog;
    }



    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty equation reopens the reactions container on every resume, for example after
        // returning from another screen.
        if (!equation.equals(""))
        ActivateFragment(ContainerFragment.ID_REACTIONS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null data, such as leaving the table with Back, keeps the current fragment; resultCode
        // is never checked.
        if (data == null) {
            return;
        }
        // Stored before ActivateFragment so the atom fragment can read it through
        // GetInitialElement; a missing extra gives 0.
        initialElementId = data.getIntExtra("elementId",0);
        ActivateFragment(ContainerFragment.ID_ATOM);
    }

    /**
     * Replaces whatever container is showing with a new one in a single transaction. ID_FRAGMENT
     * is set first, so it names the item this new container was made for.
     */
    public void ActivateFragment(int buttId) {
        fTrans = getFragmentManager().beginTransaction();
        if (containerFragment!=null)
            fTrans.remove(containerFragment);
        ID_FRAGMENT=buttId;
        containerFragment = new ContainerFragment(); //создание полноценного контейнера Фрагментов.
        fTrans.add(R.id.detailFrame, containerFragment);
        fTrans.commit();
    }

    public String GetInitialEquation() {
        return equation;
    }

} // class MainActivity
