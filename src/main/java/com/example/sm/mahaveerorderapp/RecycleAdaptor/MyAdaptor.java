/*
 * Shows a checkbox list of qualities and mirrors the user's choices into the static
 * FilterActivity.quality array and FilterActivity.count. The adapter's k counts how many leading
 * slots of that array hold checked entries. A click appends to that prefix or removes from it, and
 * binding reads the prefix back so recycled rows show the right state. A new adapter starts with
 * k=0, so its rows show unchecked until they are tapped.
 */
package com.example.sm.mahaveerorderapp.RecycleAdaptor;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.sm.mahaveerorderapp.FilterActivity;
import com.example.sm.mahaveerorderapp.R;

import java.util.Arrays;
import java.util.List;

public class MyAdaptor extends RecyclerView.Adapter<MyAdaptor.MyViewHolder> {
   List<qualityAdaptor> qualityAdaptors;
   Activity mActivity;
   TextView textView;
   Context mcontext;
   int pos;
   /**
    * Number of checked entries kept at the front of FilterActivity.quality; checking more boxes
    * than the array has slots throws ArrayIndexOutOfBoundsException.
    */
   int k=0;
   public MyAdaptor(Context context, List<qualityAdaptor> qualityAdaptor){
      this.qualityAdaptors=qualityAdaptor;
      this.mcontext=context;

   }

   @Override
   public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.filter, parent, false);
      return new MyViewHolder(itemView);
   }

   @Override
   public void onBindViewHolder(final MyViewHolder holder, int position) {
      holder.chkbox.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Appends at slot k; e.g. with k=2, checking C writes quality[2]=C and makes k=3.
            if(holder.chkbox.isChecked()==true){
               FilterActivity.quality[k]=holder.textView.getText().toString();
               k=k+1;
            }else{
               int z;
               // Unchecking finds the first matching entry and shifts the later checked entries
               // left by one.
               int pos=Arrays.asList(FilterActivity.quality).indexOf(holder.textView.getText().toString());
               // Example: [A,B,C] with k=3. Unchecking B finds pos 1 and copies C into slot 1,
               // which leaves [A,C,C] and k=2. The stale tail is ignored because only the first k
               // slots are read.
               for ( z=pos;z<k-1;z++){
                  FilterActivity.quality[z]=FilterActivity.quality[z+1];
               }
                 k=k-1;
            }
            // Keeps FilterActivity.count equal to k after every click.
            FilterActivity.count=k;
         }
      });
      // setChecked does not fire the click listener, which reacts only to taps, so binding never
      // changes k.
      holder.chkbox.setChecked(Arrays.asList(FilterActivity.quality).subList(0,k).contains(qualityAdaptors.get(position).getQulity()));
      holder.textView.setText(qualityAdaptors.get(position).getQulity());

   }
   @Override
   public int getItemCount() {
      return qualityAdaptors.size();
   }

   class MyViewHolder extends RecyclerView.ViewHolder{
      CheckBox chkbox;
      TextView textView;
      Activity mActivity;
      public MyViewHolder(View itemView) {
         super(itemView);
         chkbox=itemView.findViewById(R.id.checkBox);
         textView=itemView.findViewById(R.id.qualityText);

      }
   }
}
