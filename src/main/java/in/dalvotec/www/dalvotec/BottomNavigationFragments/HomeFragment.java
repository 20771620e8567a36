/*
 * Builds the home screen. onCreateView finds the views, loads fixed images and a banner URL, fills
 * a horizontal city list from "Serving Cities", and wires the clicks for the vegetables, grocery,
 * services and emergency sections. onStart then listens to the user's default address, found under
 * "Address" by the stored mobile number. It copies that address into the "default_address"
 * preferences and uses its zipcode to load a capped brand list and to show sections whose pincode
 * nodes exist. onStop removes that listener, so it is live only while the fragment is started.
 */
package in.dalvotec.www.dalvotec.BottomNavigationFragments;

import com.firebase.ui.database.ClassSnapshotParser;
import com.firebase.ui.database.FirebaseArray;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.firebase.ui.database.FirebaseRecyclerAdapter;

import in.dalvotec.www.dalvotec.BottomNavigationFragments.Adapter.BrandAdapter;
import in.dalvotec.www.dalvotec.BottomNavigationFragments.Adapter.CityAdapter;
import in.dalvotec.www.dalvotec.BottomNavigationFragments.List.CityList;
import in.dalvotec.www.dalvotec.EmergencyServices.EmergencyServices;
import in.dalvotec.www.dalvotec.Grocery.AllGroceryStores;
import in.dalvotec.www.dalvotec.Grocery.GroceryProfile;
import in.dalvotec.www.dalvotec.Model.BrandList;
import in.dalvotec.www.dalvotec.R;
import in.dalvotec.www.dalvotec.Restaurant.AllRestaurant;
import in.dalvotec.www.dalvotec.Vegetables.VegetablesProfile;

import com.squareup.picasso.Picasso;


/**
 * A simple {@link Fragment} subclass.
 */

public class HomeFragment extends Fragment {

    public RecyclerView cityRecyclerView,brandRecyclerView;
    public ShimmerFrameLayout shimmerContainer;
    public ImageView foodImage,dailyImage,dailyBanner,homeServicesImage,advertiseImage,vegetablesImage,emergencyImage;
    public LinearLayout dailyLayout,restaurantLayout,pageLayout,servicesLayout,vegetablesLayout,groceryLayout;
    /**
     * Root reference. onCreateView sets it, and onStart, every callback here and
     * BrandClickListener (through its owner) read it.
     */
    public DatabaseReference database;
    public static final int DEFAULT_VALUE=0;
    /**
     * The query and listener are kept as fields so onStop can detach the exact listener instance
     * that onStart attached.
     */
    private Query addressQuery;
    private ValueEventListener addressListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        CardView main=(CardView)rootView.findViewById(R.id.card);

        SharedPreferences sharedPreferencesMobNo=getActivity().getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
        final String contactNo=sharedPreferencesMobNo.getString("mobNo","");
        final String newContactNo=contactNo.replace("+91","");


        foodImage=(ImageView)rootView.findViewById(R.id.imageView2);
        dailyImage=(ImageView)rootView.findViewById(R.id.imageView5);
        dailyBanner=(ImageView)rootView.findViewById(R.id.imageView6);
        advertiseImage=(ImageView)rootView.findViewById(R.id.advertise);
        homeServicesImage=(ImageView)rootView.findViewById(R.id.imageView_home_services);
        emergencyImage=(ImageView)rootView.findViewById(R.id.imageView_emergency_services);
        vegetablesImage=(ImageView)rootView.findViewById(R.id.imageView_vegetables_fruits);
        dailyLayout=(LinearLayout)rootView.findViewById(R.id.daily);
        restaurantLayout=(LinearLayout)rootView.findViewById(R.id.food_drinks);
        pageLayout=(LinearLayout)rootView.findViewById(R.id.page);
        LinearLayout notFoundLayout=(LinearLayout)rootView.findViewById(R.id.not_found);
        servicesLayout=(LinearLayout)rootView.findViewById(R.id.home_services);
        vegetablesLayout=(LinearLayout)rootView.findViewById(R.id.vegetables_fruits);
        LinearLayout emergencyLayout=(LinearLayout)rootView.findViewById(R.id.emergency_services);
        groceryLayout=(LinearLayout)rootView.findViewById(R.id.grocery);

        // Images load asynchronously with no callback. A failed load leaves the view as the layout
        // defines it.
        Picasso.get().load("https://media.example/logo/food.jpeg").into(foodImage,null);
        Picasso.get().load("https://media.example/logo/daily.jpg").into(dailyImage,null);
        Picasso.get().load("https://media.example/logo/daily.jpg").into(dailyBanner,null);
        Picasso.get().load("https://media.example/logo/service2.jpeg").into(homeServicesImage,null);
        Picasso.get().load("https://media.example/logo/emergency.jpg").into(emergencyImage,null);
        Picasso.get().load("https://media.example/logo/vf.jpg").into(vegetablesImage,null);


        //Serving cities recyclerview
        cityRecyclerView=(RecyclerView)rootView.findViewById(R.id.recyclerView);
        cityRecyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        cityRecyclerView.setLayoutManager(layoutManager);

        brandRecyclerView=(RecyclerView)rootView.findViewById(R.id.recyclerViewBrand);
        // Nested scrolling is turned off for the brand list, so it doesn't run its own nested
        // scroll handling inside the screen.
        brandRecyclerView.setNestedScrollingEnabled(false);
        brandRecyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManagerBrand=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        brandRecyclerView.setLayoutManager(layoutManagerBrand);

        //Firebase Database Reference
        database=FirebaseDatabase.getInstance().getReference();


        //Shimmer Layout
        shimmerContainer=(ShimmerFrameLayout)rootView.findViewById(R.id.shimmer_view_container);
        shimmerContainer.startShimmer();

        pageLayout.setVisibility(View.GONE);

        // Reads the banner URL once. When the node is missing, or the read is cancelled, the
        // advert image is left untouched.
        database.child("Banner").child("url").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()){
                    String bannerImage=dataSnapshot.getValue().toString();
                    Picasso.get().load(bannerImage).into(advertiseImage,null);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        DatabaseReference servingCities=database.child("Serving Cities");
        // Each child of "Serving Cities" is parsed into a CityList. The FirebaseArray keeps the
        // list in step with additions, changes and removals under that node.
        ClassSnapshotParser cityParser=new ClassSnapshotParser<>(CityList.class);
        FirebaseArray citySnapshots=new FirebaseArray<>(servingCities,cityParser);
        FirebaseRecyclerOptions cityOptions=new FirebaseRecyclerOptions.Builder<>().setSnapshotArray(citySnapshots).build();

        final FirebaseRecyclerAdapter<CityList, CityAdapter> adapter = new FirebaseRecyclerAdapter<CityList, CityAdapter>
                (cityOptions)
        {

            // Each city row is inflated from city_list and wrapped in a CityAdapter holder.
            @Override
            public CityAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
                View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.city_list,parent,false);
                return new CityAdapter(view);
            }

            @Override
            protected void onBindViewHolder(final CityAdapter holder, final int position, final CityList model) {


                holder.setName(model.getName());
                holder.setImage(getActivity(),model.getImage());
                // A new listener is set on every bind, so a recycled row's toast always names the
                // city it currently shows.
                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Toast.makeText(getActivity(),"You select "+model.getName(),Toast.LENGTH_SHORT).show();

                    }
                });
            }
        };

        cityRecyclerView.setAdapter(adapter);
        // The adapter shows nothing until startListening attaches it to the database.
        adapter.startListening();


        //Vegetables Click
        vegetablesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The vegetables and grocery clicks both write a fixed store profile into the same
                // "Grocery" preferences file. Each click therefore overwrites the other's id,
                // name, rating and delivery values before its profile screen starts.
                SharedPreferences storeSharedPreference=getActivity().getSharedPreferences("Grocery",Context.MODE_PRIVATE);
                SharedPreferences.Editor storeEditor=storeSharedPreference.edit();
                storeEditor.putString("id","2");
                storeEditor.putString("name","Fresh Farm Produce");
                storeEditor.putString("spe","Get Fresh Vegetables Home Delivery");
                storeEditor.putString("rating","4.0");
                storeEditor.putString("address","Bargarh");
                storeEditor.putString("delivery_time","Order Today, Get It Tomorrow");
                // commit is synchronous, so the profile values are stored before startActivity
                // runs.
                storeEditor.commit();
                Intent intent=new Intent(getActivity(), VegetablesProfile.class);
                startActivity(intent);
            }
        });

        //Grocery Click
        groceryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences storeSharedPreference=getActivity().getSharedPreferences("Grocery",Context.MODE_PRIVATE);
                SharedPreferences.Editor storeEditor=storeSharedPreference.edit();
                storeEditor.putString("id","1");
                storeEditor.putString("name","Sunrise Mart");
                storeEditor.putString("spe","Groceries delivered straight to your door");
                storeEditor.putString("rating","4.1");
                storeEditor.putString("address","Bargarh");
                storeEditor.putString("delivery_time","Within 24 Hour");
                storeEditor.commit();
                Intent intent=new Intent(getActivity(), GroceryProfile.class);
                startActivity(intent);
            }
        });

        servicesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getPackageInfo throws NameNotFoundException when the package is absent. The
                // catch then leaves app_installed false.
                PackageManager pm = getActivity().getPackageManager();
                boolean app_installed = false;
                try
                {
                    pm.getPackageInfo("com.homvery.app.homvery", 0);
                    app_installed = true;
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    app_installed = false;
                }
                if(app_installed)
                {
                    try {
                        //To make a Intent to launch another app
                        String packege_name = "com.homvery.app.homvery";
                        // getLaunchIntentForPackage returns null when the installed package has no
                        // launcher entry. The throw sends that case into the empty catch, and the
                        // tap then does nothing.
                        Intent intent1 = getActivity().getPackageManager().getLaunchIntentForPackage(packege_name);
                        if(intent1 != null){
                            //if able to find a app with the given package name, this app open
                            intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                            startActivity(intent1);

                        }else {
                            throw new PackageManager.NameNotFoundException();
                        }
                    }  catch (PackageManager.NameNotFoundException e) {
                        //Not found
                    }

                }else
                {
                    // When the package isn't installed, its store listing opens through a generic
                    // view intent.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.homvery.app.homvery")));
                }


            }
        });

        emergencyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emergency services open directly, with no preferences written first.
                Intent intent=new Intent(getActivity(), EmergencyServices.class);
                startActivity(intent);
            }
        });




        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The number is read again here because onStart can run again after onStop without
        // onCreateView running. The query key is the number exactly as stored, prefix included.
        SharedPreferences sharedPreferencesMobNo=getActivity().getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
        String contactNo=sharedPreferencesMobNo.getString("mobNo","");
        final String newContactNo=contactNo.replace("+91","");


        // Matches the children of Address/<number> whose "default" field equals the string
        // "default".
        addressQuery=database.child("Address").child(contactNo).orderByChild("default").equalTo("default");
        // The listener is persistent. It runs once with the current data and again on every change
        // under the address, each time redoing all the steps below.
        addressListener=new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // With several matches, each pass overwrites the same preferences, so the last
                // match's fields stay stored. Each pass also starts its own set of lookups.
                for(DataSnapshot snapshot:dataSnapshot.getChildren()){

                    String address=snapshot.child("address").getValue().toString();
                    String email=snapshot.child("email").getValue().toString();
                    String latitude=snapshot.child("latitude").getValue().toString();
                    String longitude=snapshot.child("longitude").getValue().toString();
                    String zipcode=snapshot.child("zipcode").getValue().toString();

                    SharedPreferences sharedPreferencesOrder=getActivity().getSharedPreferences("default_address",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor=sharedPreferencesOrder.edit();
                    editor.putString("address",address);
                    editor.putString("email",email);
                    editor.putString("latitude",latitude);
                    editor.putString("longitude",longitude);
                    editor.putString("zipcode",zipcode);
                    editor.commit();

                    // All three hold the same value as zipcode, which the inner callbacks capture.
                    final String zipcodeRestaurant=zipcode;
                    final String zipcodeDaily=zipcode;
                    final String zipcodeOrder=zipcode;


                    //Brand list for the pincode
                    database.child("Pincode").child(zipcode).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            if(snapshot.exists()){
                                // The integer under Pincode/<zip> sets the upper end of the brand
                                // position range queried below.
                                int orderCount=snapshot.getValue(Integer.class);

                                // Below 5 the range is 0..orderCount; otherwise it is 0..4. For
                                // example, a count of 3 queries positions 0 to 3, and a count of 9
                                // queries 0 to 4. Either way, at most five position values are
                                // covered.
                                if(orderCount < 5){

                                    ClassSnapshotParser brandParser=new ClassSnapshotParser<>(BrandList.class);
                                    // Brands under "Brand List"/<zip> are ordered by
                                    // position_brand. startAt and endAt keep those whose position
                                    // falls in the range, both ends inclusive, and the
                                    // FirebaseArray keeps the list live.
                                    FirebaseArray brandSnapshots=new FirebaseArray<>(database.child("Brand List").child(zipcodeOrder).orderByChild("position_brand").startAt(0).endAt(orderCount),brandParser);
                                    FirebaseRecyclerOptions brandOptions=new FirebaseRecyclerOptions.Builder<>().setSnapshotArray(brandSnapshots).build();

                                    final FirebaseRecyclerAdapter<BrandList, BrandAdapter> adapter = new FirebaseRecyclerAdapter<BrandList, BrandAdapter>
                                            (brandOptions)
                                    {

                                        @Override
                                        public BrandAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
                                            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_list,parent,false);
                                            return new BrandAdapter(view);
                                        }

                                        @Override
                                        protected void onBindViewHolder(final BrandAdapter holder, final int position, final BrandList model) {


                                            holder.setName(model.getShow_name());
                                            holder.setRating(model.getRating());
                                            holder.setCategory(model.getTitle());
                                            holder.setAddress(model.getAddress());
                                            holder.setImage(getActivity(),model.getImage());

                                            // Cards marked "open" hide the closed mark and time a
                                            // reused card may carry. Any other value marks the card
                                            // closed and shows its time.
                                            if(model.getOpen_close().equals("open")){
                                                holder.closed.setVisibility(View.GONE);
                                                holder.time.setVisibility(View.GONE);
                                            }else {
                                                holder.setClose();
                                                holder.setTime(model.getTime());
                                            }


                                            // The orlayout view is hidden on every brand card.
                                            holder.orlayout.setVisibility(View.GONE);

                                            // Each card gets a listener holding its own model, so
                                            // a tap opens the brand shown, not a brand a recycled
                                            // row held earlier.
                                            holder.mView.setOnClickListener(new BrandClickListener(HomeFragment.this, model));
                                        }
                                    };

                                    // Setting a new adapter replaces any brand list shown by an
                                    // earlier run of the address listener.
                                    brandRecyclerView.setAdapter(adapter);
                                    adapter.startListening();
                                    shimmerContainer.stopShimmer();
                                    shimmerContainer.startShimmer();
                                }else {

                                    ClassSnapshotParser brandParser=new ClassSnapshotParser<>(BrandList.class);
                                    // Counts of 5 or more use a fixed upper bound of 4 instead of
                                    // the count.
                                    FirebaseArray brandSnapshots=new FirebaseArray<>(database.child("Brand List").child(zipcodeOrder).orderByChild("position_brand").startAt(0).endAt(4),brandParser);
                                    FirebaseRecyclerOptions brandOptions=new FirebaseRecyclerOptions.Builder<>().setSnapshotArray(brandSnapshots).build();

                                    // This adapter binds cards the same way as the one above; only
                                    // the query's upper bound differs.
                                    final FirebaseRecyclerAdapter<BrandList, BrandAdapter> adapter = new FirebaseRecyclerAdapter<BrandList, BrandAdapter>
                                            (brandOptions)
                                    {

                                        @Override
                                        public BrandAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
                                            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_list,parent,false);
                                            return new BrandAdapter(view);
                                        }

                                        @Override
                                        protected void onBindViewHolder(final BrandAdapter holder, final int position, final BrandList model) {


                                            holder.setName(model.getShow_name());
                                            holder.setRating(model.getRating());
                                            holder.setCategory(model.getTitle());
                                            holder.setAddress(model.getAddress());
                                            holder.setImage(getActivity(),model.getImage());

                                            if(model.getOpen_close().equals("open")){
                                                holder.closed.setVisibility(View.GONE);
                                                holder.time.setVisibility(View.GONE);
                                            }else {
                                                holder.setClose();
                                                holder.setTime(model.getTime());
                                            }


                                            holder.orlayout.setVisibility(View.GONE);

                                            holder.mView.setOnClickListener(new BrandClickListener(HomeFragment.this, model));
                                        }
                                    };

                                    brandRecyclerView.setAdapter(adapter);
                                    adapter.startListening();

                                    shimmerContainer.stopShimmer();
                                    shimmerContainer.startShimmer();
                                }
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });




                    //Store Pincode Check
                    if(zipcode.equals("768028") || zipcode.equals("768040") || zipcode.equals("768038")){
                        // Vegetables and grocery are shown only for three fixed pincodes. For any
                        // other zipcode, this code leaves their visibility as it was.
                        vegetablesLayout.setVisibility(View.VISIBLE);
                        groceryLayout.setVisibility(View.VISIBLE);
                    }



                    // The restaurant, daily and services sections each appear only when a node
                    // keyed by the zipcode exists under their own pincode node. A missing node or
                    // a cancelled read leaves the section as it was.
                    database.child("Restaurant Pincode").child(zipcodeRestaurant).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if(dataSnapshot.exists()){
                                restaurantLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });


                    database.child("Grocery Pincode").child(zipcodeDaily).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                            if(dataSnapshot.exists()){
                                dailyLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });

                    database.child("Services Pincode").child(zipcode).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {

                            if(snapshot.exists()){

                                servicesLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });



                    // The click listener is bound again on each pass, capturing that pass's
                    // zipcode. A tap passes that pincode through the "Restaurant Pincode"
                    // preferences before the restaurant list starts.
                    restaurantLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            SharedPreferences storeRestaurantPincode=getActivity().getSharedPreferences("Restaurant Pincode",Context.MODE_PRIVATE);
                            SharedPreferences.Editor storeRestaurantEditor=storeRestaurantPincode.edit();
                            storeRestaurantEditor.putString("pincode",zipcode);
                            storeRestaurantEditor.commit();

                            Intent intent=new Intent(getActivity(), AllRestaurant.class);
                            startActivity(intent);
                        }
                    });


                    dailyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // Same pattern as the restaurant click: the pincode goes into "Grocery
                            // Pincode" before the grocery store list starts.
                            SharedPreferences storeDailyPincode=getActivity().getSharedPreferences("Grocery Pincode",Context.MODE_PRIVATE);
                            SharedPreferences.Editor storeDailyEditor=storeDailyPincode.edit();
                            storeDailyEditor.putString("pincode",zipcode);
                            storeDailyEditor.commit();

                            Intent intent=new Intent(getActivity(), AllGroceryStores.class);
                            startActivity(intent);
                        }
                    });

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // addValueEventListener keeps the listener attached until onStop removes it.
        addressQuery.addValueEventListener(addressListener);


    }

    @Override
    public void onStop() {
        super.onStop();
        // The guard covers an onStop with no prior onStart assignment. Removing this instance from
        // the same query stops its callbacks, and the next onStart attaches a fresh one, so
        // listeners don't pile up.
        if(addressQuery!=null && addressListener!=null){
            addressQuery.removeEventListener(addressListener);
        }
    }



}
