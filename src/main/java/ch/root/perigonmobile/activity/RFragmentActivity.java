package ch.root.perigonmobile.activity;

/**
 * Classic screen that hosts fragments (RActivity is a FragmentActivity through AppCompatActivity).
 */
public abstract class RFragmentActivity extends RActivity {
}
