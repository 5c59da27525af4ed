package com.brirevio.LeicaQ.view.setting;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.view.parts.ButtonPart;
import com.brirevio.LeicaQ.view.parts.StyledTextView;

/**
 * Binds the top menu views to the view model
 */
public class TopMenuBinder {
	
	/**
	 * left button part
	 */ 
	private ButtonPart leftButtonPart = null;
	/**
	 * right button part
	 */ 
	private ButtonPart rightButtonPart = null;
	/**
	 * center top menu
	 */ 
	private StyledTextView centerTitlePart = null;
	
	/** The top menu class */
	private Activity activity;
	
	/** The top menu view model */
	private TopMenuViewModel settings;
	
	/**
	 * Bind the menu view
	 * @param menu The parent activity
	 * @param settings The view model
	 */
	public void bind(Activity menu, TopMenuViewModel settings) {
		// Views are found by id and cast, so this must run after the activity's content view is
		// set. Before that, findViewById returns null.
		this.activity = menu;
		this.settings = settings;
		
		this.leftButtonPart = new ButtonPart(
				(Button) this.activity.findViewById(R.id.top_menu_left_button));
		// Each label gets its part's binding as value. Calling bind again replaces the parts and
		// their bindings.
		this.settings.leftLabel.bind(this.leftButtonPart.textBinding);
				
		this.rightButtonPart = new ButtonPart(
				(Button) this.activity.findViewById(R.id.top_menu_right_button));
		this.settings.rightLabel.bind(this.rightButtonPart.textBinding);
		
		this.centerTitlePart = new StyledTextView(
				(TextView) this.activity.findViewById(R.id.top_menu_center_button));
		this.settings.centerLabel.bind(this.centerTitlePart.stringBinding);
	}

}
