package com.example.sm.mahaveerorderapp;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.View;

/**
 * Attaches a click handler to each of ten brand views in the holder. Each tap creates a new
 * OrderFrgement and writes the brand label to the static OrderFrgement.brand. It then replaces
 * frame_container and adds the change to the back stack, so Back returns to the brand grid.
 * click_listeners must be called after the holder's views have been looked up, as brandsFragment
 * does.
 */
public class brands_click_listeners {
    /**
     * Reassigned on every tap, so it holds only the most recently created fragment.
     */
    OrderFrgement frgement;
   DataHandler.brands brands;
    Activity mactivity;

    public brands_click_listeners(DataHandler.brands brands, OrderFrgement frgement,Activity mactivity)
    {
      this.brands=brands;
      this.frgement =frgement;
      this.mactivity =mactivity;
    }

    void click_listeners()
    {
        // The mahaveer view must be non-null here; the same holds for every view given a listener
        // below.
        brands.mahaveer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frgement = new OrderFrgement();
                // Because the field is static, it is shared by every OrderFrgement and keeps the
                // last tapped label. It is set before the commit, and the label is stored exactly
                // as written, including case and punctuation.
                OrderFrgement.brand="Mahaveer";



                if (frgement != null) {
                    // Uses the activity's fragment manager, so this class works with any Activity
                    // whose layout contains frame_container.
                    mactivity.getFragmentManager().beginTransaction().replace(R.id.frame_container,frgement).addToBackStack("brandsFragment").commit();
                }
            }
        });
        brands.mafatlal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frgement=new OrderFrgement();
                OrderFrgement.brand="MAFATLAL";

                if(frgement!=null)
                {
                    mactivity.getFragmentManager().beginTransaction().replace(R.id.frame_container,frgement).addToBackStack("brandsFragment").commit();
                }

            }
        });
        brands.sangam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frgement = new OrderFrgement();
                OrderFrgement.brand="Sangam";

                if (frgement != null) {
                    mactivity.getFragmentManager().beginTransaction().replace(R.id.frame_container,frgement).addToBackStack("brandsFragment").commit();
                }

            }
        });
        brands.kanchana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frgement = new OrderFrgement();
                OrderFrgement.brand="Kanchan";

                if (frgement != null) {
                    mactivity.getFragmentManager().beginTransaction().replace(R.id.frame_container,frgement).addToBackStack("brandsFragment").commit();
                }

            }
        });
        brands.valji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frgement=new OrderFrgement();
                OrderFrgement.brand="Valji";

                if(frgement!=null)
                {
                    mactivity.getFragmentManager().beginTransaction().replace(R.id.frame_container,frgement).addToBackStack("brandsFragment").commit();
                }

            }
        });
        brands.qmax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frgement=new OrderFrgement();
                // The label string may contain spaces, and it is stored exactly as written.
                OrderFrgement.brand="QMAX SYNTHETICS";

                if(frgement!=null)
                {
                    mactivity.getFragmentManager().beginTransaction().replace(R.id.frame_container,frgement).addToBackStack("brandsFragment").commit();
                }

            }
        });
        brands.raymond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frgement=new OrderFrgement();
                OrderFrgement.brand="Raymond";


                if(frgement!=null)
                {
                    mactivity.getFragmentManager().beginTransaction().replace(R.id.frame_container,frgement).addToBackStack("brandsFragment").commit();
                }

                }

        });
        brands.sparsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frgement=new OrderFrgement();
                // The long label, including its parentheses, is stored verbatim like the others.
                OrderFrgement.brand="Sparsh Fab Textiles (P) Ltd";



                if(frgement!=null)
                {
                    mactivity.getFragmentManager().beginTransaction().replace(R.id.frame_container,frgement).addToBackStack("brandsFragment").commit();
                }

            }
        });
        brands.mardia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frgement=new OrderFrgement();
                OrderFrgement.brand="MARDIA UNI-TEX";



                if(frgement!=null)
                {
                    mactivity.getFragmentManager().beginTransaction().replace(R.id.frame_container,frgement).addToBackStack("brandsFragment").commit();
                }

            }
        });
        // Unlike the other handlers, this one also sets the title to "Home", which requires
        // mactivity to be an OrderViewActivity.
        brands.bajaj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frgement=new OrderFrgement();
                OrderFrgement.brand="Bajaj Uniforms";



                if(frgement!=null)
                {
                    FragmentManager fragmentManager = mactivity.getFragmentManager();
                    ((OrderViewActivity) mactivity).getSupportActionBar().setTitle("Home");
                    fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, frgement)
                            .addToBackStack("brandsFragment").commit();

                 }
            }
        });

    }
}
