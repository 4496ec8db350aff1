/*
 * Supplies the rows of the navigation drawer, where a single row layout carries both a profile
 * header and a plain menu item. getView shows one part and hides the other depending on whether
 * the DrawerItemNav is marked as the profile. The profile part is filled from the UserProfile
 * given to the constructor, and tapping it opens the profile editor except for the guest account.
 * Menu rows show an icon and title from their item. Colours follow the event id read from
 * SessionManagement on every bind, and views are recycled through a DrawerItemHolder kept in each
 * view's tag.
 */
package com.welvonex.rcfmulti.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.rcfmulti.EditProfileActivity;
import com.welvonex.rcfmulti.MainActivity;
import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.data.DrawerItemNav;
import com.welvonex.rcfmulti.data.UserProfile;
import com.welvonex.rcfmulti.global.MyApplication;
import com.welvonex.rcfmulti.image.CirclePicassoTransform;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SessionManagement;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomDrawerAdapterNav extends ArrayAdapter<DrawerItemNav> {

    /**
     * Must be an Activity: getView casts it to get the inflater, and the click handler casts it to
     * apply the transition.
     */
    Context context;
    List<DrawerItemNav> drawerItemList;
    int layoutResID;
    UserProfile userList;
    MyApplication appDelegate;
    SessionManagement session;
    /**
     * Written on each profile bind and read later by the click listener, so a tap sees the email
     * from the most recent profile bind.
     */
    String email;
    Constants constant;

    /**
     * Placeholder drawable shown until the profile photo has loaded.
     */
    int loader = R.drawable.user_pic_f;


    public CustomDrawerAdapterNav(Context context, int layoutResourceID, List<DrawerItemNav> listItems, UserProfile userList) {
        super(context, layoutResourceID, listItems);
        this.context = context;

        this.drawerItemList = listItems;
        this.layoutResID = layoutResourceID;
        this.userList = userList;

        this.constant = new Constants();
        // The application context must be a MyApplication or this cast throws ClassCastException;
        // the session built on it supplies the event id and event name used during binding.
        this.appDelegate = (MyApplication) context.getApplicationContext();
        this.session = new SessionManagement(appDelegate);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerItemHolder drawerHolder;
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            drawerHolder = new DrawerItemHolder();

            // Passing parent with attachToRoot false lets the row get layout params from the list
            // without being added to it, since the ListView attaches the row itself.
            view = inflater.inflate(layoutResID, parent, false);
            drawerHolder.profile_pic = view.findViewById(R.id.selected_image);
            drawerHolder.name = view.findViewById(R.id.name_drawer_layout);
            drawerHolder.desination = view.findViewById(R.id.desig_drawer_layout);
            drawerHolder.company = view.findViewById(R.id.company_drawer_layout);
            drawerHolder.EventName = view.findViewById(R.id.EventName);
            drawerHolder.edit = view.findViewById(R.id.edit_drawer_layout);
            drawerHolder.icon = view.findViewById(R.id.drawer_icon);
            drawerHolder.title = view.findViewById(R.id.drawer_itemName);
            drawerHolder.text_count = view.findViewById(R.id.text_count);
            // The counter is hidden when the row is created; this adapter afterwards only sets its
            // typeface.
            drawerHolder.text_count.setVisibility(View.INVISIBLE);

            drawerHolder.profileLayout = view.findViewById(R.id.profile_Layout);
            drawerHolder.itemLayout = view.findViewById(R.id.itemLayout);

            drawerHolder.view_drawer = view.findViewById(R.id.view_drawer);

            view.setTag(drawerHolder);

        } else {
            drawerHolder = (DrawerItemHolder) view.getTag();

        }

        DrawerItemNav dItem = this.drawerItemList.get(position);


        // Colours are reapplied on every bind, not only at inflation, so a recycled row matches
        // the current event: 32 and 33 get a coloured header with white text, and anything else a
        // white header with text_color text.
        if (session.getEventId().equalsIgnoreCase("32")) {

            drawerHolder.profileLayout.setBackgroundColor(context.getResources().getColor(R.color.rcf));
            drawerHolder.name.setTextColor(context.getResources().getColor(R.color.white));
            drawerHolder.desination.setTextColor(context.getResources().getColor(R.color.white));
            drawerHolder.company.setTextColor(context.getResources().getColor(R.color.white));

        } else if (session.getEventId().equalsIgnoreCase("33")) {

            drawerHolder.profileLayout.setBackgroundColor(context.getResources().getColor(R.color.rhf));
            drawerHolder.name.setTextColor(context.getResources().getColor(R.color.white));
            drawerHolder.desination.setTextColor(context.getResources().getColor(R.color.white));
            drawerHolder.company.setTextColor(context.getResources().getColor(R.color.white));

        } else {
            drawerHolder.profileLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            drawerHolder.name.setTextColor(context.getResources().getColor(R.color.text_color));
            drawerHolder.desination.setTextColor(context.getResources().getColor(R.color.text_color));
            drawerHolder.company.setTextColor(context.getResources().getColor(R.color.text_color));

            // Only this fallback branch sets the event name background; the two event branches
            // leave it as the layout or an earlier bind set it.
            drawerHolder.EventName.setBackgroundColor(context.getResources().getColor(R.color.oldColor));
        }

        // Both parts share one layout, so each bind shows exactly one and sets the other GONE,
        // which a recycled row of the other kind depends on.
        if (dItem.isProfile()) {


            drawerHolder.profileLayout.setVisibility(View.VISIBLE);

            drawerHolder.itemLayout.setVisibility(View.GONE);


            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/FuturaStd-Medium.ttf");

            drawerHolder.name.setText(userList.getFirst_name() + " " + userList.getLast_name());
            drawerHolder.name.setTypeface(typeFace);

            String designation;


            designation = userList.getDesignation();

            String companyName = userList.getCompany_name();

            email = userList.getEmail();

            // The guest account hides the edit icon with INVISIBLE, so the icon keeps its space in
            // the layout.
            if (email.equalsIgnoreCase("guest@visitor.example")) {

                drawerHolder.edit.setVisibility(View.INVISIBLE);

            } else {

                drawerHolder.edit.setVisibility(View.VISIBLE);

            }


            // A designation or company equal to the text null, in any letter case, is shown as
            // empty instead of being printed.
            if (!designation.equalsIgnoreCase("null")) {

                drawerHolder.desination.setText(userList.getDesignation());
                drawerHolder.desination.setTypeface(typeFace);

            } else {
                designation = "";
                drawerHolder.desination.setText(designation);

            }

            if (!companyName.equalsIgnoreCase("null")) {
                drawerHolder.company.setText(userList.getCompany_name());

            } else {
                companyName = "";
                drawerHolder.company.setText(companyName);

            }
            drawerHolder.company.setTypeface(typeFace);
            drawerHolder.EventName.setTypeface(typeFace);
            drawerHolder.EventName.setText(session.getEventName());

            // The photo URL is built as in the attendee lists, from the base URL, the attendee
            // image path and the user's photo name.
            Picasso.with(context)
                    .load(constant.WEBSERVICE_URL + constant.ATTENDEE_IMAGE_URL + userList.getPhoto())
                    .placeholder(loader)
                    .transform(new CirclePicassoTransform())
                    .into(drawerHolder.profile_pic);

            // Each profile bind installs a fresh listener, which replaces the one set by the
            // previous bind.
            drawerHolder.profileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The guest account cannot edit its profile
                    if (email.equalsIgnoreCase("guest@visitor.example")) {


                    } else {

                        // Closing the drawer is best effort: if MainActivity has no live instance,
                        // or closing throws, the profile editor still opens.
                        if (MainActivity.getInstance() != null) {
                            try {
                                MainActivity.getInstance().closeDrawer();
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }

                        Intent edit_profile = new Intent(context, EditProfileActivity.class);
                        edit_profile.putExtra("EditLoginFlag", "EditLoginMain");
                        // overridePendingTransition applies only when called right after
                        // startActivity, so these two calls must stay adjacent.
                        context.startActivity(edit_profile);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }
            });

        } else {

            // Menu rows hide the profile header and show the icon, title and divider instead.
            drawerHolder.profileLayout.setVisibility(View.GONE);

            drawerHolder.itemLayout.setVisibility(View.VISIBLE);

            // The item's image resource id must name an existing drawable, or getDrawable throws
            // Resources.NotFoundException.
            drawerHolder.icon.setImageDrawable(view.getResources().getDrawable(dItem.getImgResID()));


            drawerHolder.title.setText(dItem.getItemName());

            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/FuturaStd-Medium.ttf");
            drawerHolder.title.setTypeface(typeFace);
            drawerHolder.text_count.setTypeface(typeFace);

            // Only row 7 has this opaque divider colour; every other row gets the layout's colour
            // back, since rows are recycled.
            if (position == 7) {

                drawerHolder.view_drawer.setBackgroundColor(context.getResources().getColor(R.color.oldColor));
            } else {
                drawerHolder.view_drawer.setBackgroundColor(context.getResources().getColor(R.color.bgView));
            }


            Log.d("Getview", "Passed5");

        }

        return view;
    }

    private static class DrawerItemHolder {

        /**
         * Holds views for both the profile part and the menu part, since every row inflates the
         * same layout.
         */
        TextView title, name, desination, company, EventName, text_count;
        LinearLayout profileLayout, itemLayout;
        ImageView icon, profile_pic, edit;
        View view_drawer;

    }


}
