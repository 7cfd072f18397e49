/*
 * Pages through pictures passed as a serialized ArrayList under the extra "list", one inflated
 * image page per entry, and opens at the position given by the int extra "id". Each page loads its
 * image with Glide from a fixed address prefix followed by the entry's getImg1 value.
 */
package com.zennemex.myapplication.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.example.coffee.R;
import com.zennemex.myapplication.school.pojo.Picture2_two;

import java.util.ArrayList;

/**
 * Shows a school's pictures one per page, from the extra "list" (Picture2_two), opened at the
 * page of the extra "id".
 */
public class ShowImageActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_image_layout);
        Bundle bundle = getIntent().getExtras();
        // The cast is unchecked: the extras must contain "list", and it must hold Picture2_two
        // entries.
        final ArrayList<Picture2_two> list = (ArrayList<Picture2_two>) bundle.getSerializable("list");
        ViewPager viewPager = findViewById(R.id.show_view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's view serves as its own key, because instantiateItem returns the view
                // itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Inflated with attachToRoot false and then added explicitly, because the adapter
                // must both add the page and return it.
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.view_pager_item, container, false);
                ImageView image = page.findViewById(R.id.view_image);
                Glide.with(ShowImageActivity2.this).load("https://files.example/" + list.get(position).getImg1()).into(image);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The pager destroys pages that fall outside its offscreen window; instantiateItem
                // inflates them again when they come back.
                container.removeView((View) object);
            }
        });
        // "id" is a list position, not a picture id; when it is absent getInt gives 0, and
        // ViewPager clamps a value past the end to the last page.
        viewPager.setCurrentItem(bundle.getInt("id"));
    }
}
