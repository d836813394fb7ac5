/*
 * RecyclerView adapter that shows a list of NewsModel items, one news_row layout per item. For
 * each row it turns the publication date into a longer display form, loads the image with Glide or
 * falls back to a default drawable when the URL is empty, and sets the title. Tapping a row sends
 * the item's link in an ACTION_VIEW intent, so whichever app handles that URI opens it.
 */
package com.bravarex.ipc.employeeapp.Utils.News;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {

    /**
     * Held by reference. getItemCount reads the size on every call, so if the list changes the
     * adapter must be notified to redraw.
     */
    private List<NewsModel> newsModelArrayList;
    private LayoutInflater inflater;
    private String newsLink;

    public NewsAdapter(Context context, List<NewsModel> newsModelArrayList) {
        this.inflater = LayoutInflater.from(context);
        this.newsModelArrayList = newsModelArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final NewsModel newsModel = newsModelArrayList.get(position);
        // Logs each row's link at error level under a tag built from the position, for example
        // "link3" for position 3.
        Log.e("link" + position, newsModel.getLink());

        String pubDate = newsModel.getPubDate();
        // Expects a day name, day, month abbreviation, year, 12-hour time and zone offset. Names
        // are matched in English, the language RSS dates are written in.
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss Z", Locale.ENGLISH);
        // Stays null when parsing fails. The stack trace is printed, and the row then shows an
        // empty date instead of throwing.
        Date date = null;
        try {
            date = inputDateFormat.parse(pubDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formattedDate = "";
        if (date != null) {
            // No locale is given here, so the month name follows the device's default locale, and
            // the date is formatted in the device's default time zone. This can put the calendar
            // day on a different date from the one in the input offset.
            SimpleDateFormat outputDateFormat = new SimpleDateFormat("MMMM dd, yyyy");
            formattedDate = outputDateFormat.format(date);
        }

        // getImage_url must not be null. Only an exactly empty URL selects the default drawable.
        if(newsModel.getImage_url().equals("")){
            holder.img.setImageResource(R.drawable.default_news);
        }else{
            // Loading into the same ImageView replaces any request a recycled row left on it, so
            // an earlier row's image does not appear late.
            Glide.with(holder.itemView)
                    .load(newsModel.getImage_url())
                    .into(holder.img);
        }
        holder.title.setText(newsModel.getTitle());
        holder.pubDate.setText(formattedDate);

        // A new listener is set on each bind. It replaces the one from the row's previous position
        // and captures this bind's NewsModel.
        holder.itemView.setOnClickListener(v -> {
            Context con = v.getContext();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(newsModel.getLink()));
            con.startActivity(i);
        });
    }

    @Override
    public int getItemCount() {
        return newsModelArrayList.size();
    }

    /**
     * Finds the title, date and image views once per inflated row, so binds reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView title, pubDate;
        private ImageView img;

        MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            pubDate = itemView.findViewById(R.id.pubDate);
            img = itemView.findViewById(R.id.imageNews);
        }
    }
}
