/*
 * Shows a solubility table in a landscape grid backed by SolutionViewArrayAdapter, which also owns
 * the database. Tapping a cell builds a dialog titled with the compound's name, with a solubility
 * message and a button opening the matching Wikipedia article. The adapter is held statically and
 * reused while it exists; onDestroy closes its database and clears it.
 */
package net.lorrerex.kadmium73.chemistry;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class SolutionActivity extends Activity {
	private GridView gvMain;
	/**
	 * The adapter is static. onDestroy closes its database and drops it, so a recreated activity
	 * builds its own.
	 */
	private static SolutionViewArrayAdapter adapter;
	private Activity activity;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_solution);
		// Locks the screen to landscape, which suits a wide table with many columns.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		gvMain = (GridView) findViewById(R.id.gvMain);
		activity = this;
		Log.d("chemicalLogs", "OnCreate");
		
		// Only builds a new adapter, and with it a database connection, when no earlier instance
		// is still held.
		if(adapter == null){
			adapter = new SolutionViewArrayAdapter(this);
		}
		
		gvMain.setAdapter(adapter);
		
		adjustGridView();
		 
		gvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		    	  // Returns null for cells without a compound, for example header cells, and the
		    	  // tap is then ignored.
		    	  DB.Entity entity = adapter.getEntity(position);
		    	  String tmp;
		    	  // With a hydrogen cation the compound is named as the anion's acid; otherwise
		    	  // the name is the anion name followed by the cation name.
		    	  if(entity == null) return;
		    	  else if(entity.cation.Symbol.equals("H")) tmp = entity.anion.Acid + " кислота";
		    	  else tmp = entity.anion.Name + " " + entity.cation.Name; 
		    	  AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle(tmp);
					// Solubility codes map to a soluble, slightly soluble, insoluble or not
					// existing or decomposed by water message. Any other code leaves the dialog
					// without a message.
					switch(entity.solubility){
					case "Р": builder.setMessage("Растворимое соединение");
						break;
					case "М": builder.setMessage("Малорастворимое соединение");
						break;
					case "Н": builder.setMessage("Нерастворимое соединение");
						break;
					case "-": builder.setMessage("Соединение не существует или разлагается водой");
						break;
					}
					
					// The title text doubles as the article name appended to the Wikipedia URL,
					// and it must be final to be used in the listener.
					final String wikiArticle = tmp;
					builder.setNegativeButton("Википедия", new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					    	Intent viewIntent = 
					    		     new Intent(Intent.ACTION_VIEW, 
					    			  Uri.parse("https://ru.wikipedia.org/wiki/" + wikiArticle));
					    		    activity.startActivity(viewIntent);
					    }
					});
					// A null listener makes Ok just dismiss the dialog.
					builder.setPositiveButton("Ok", null);
					
					builder.show();
		      }
		    });
	    

	}

	/**
	 * The column count and column width come from the adapter so that grid cells match the sizes
	 * the adapter draws.
	 */
	private void adjustGridView() {
		gvMain.setNumColumns(adapter.COLUMNS_COUNT);
		gvMain.setColumnWidth(adapter.cellSize);
		gvMain.setVerticalSpacing(2);
		gvMain.setHorizontalSpacing(3);
		gvMain.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gvMain.setPadding(5, 5, 5, 5);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closing the database before clearing the static field makes the next onCreate build a
		// new adapter with a fresh connection.
		adapter.db.close();
		adapter = null;
	}


}
