/*
 * Shows a single image whose URL is handed over through the fragment's arguments by newInstance.
 * Glide loads it into the preview ImageView, fitted and centred, and shows the launcher icon until
 * it arrives.
 */
package com.renvinor.moogambika.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.renvinor.moogambika.R;

/**
 * One page of the image gallery: the image at the given URL.
 */
public class Previewfragment extends Fragment {
    /**
     * Key of the URL in the arguments Bundle; written by newInstance and read in onCreateView.
     */
    private static final String ARG_IMAGEURL = "imageurl";

    /**
     * Fragments are recreated through this no-argument constructor with their arguments Bundle
     * restored, so the URL must live in the arguments.
     */
    public Previewfragment() {
        // Required empty public constructor
    }

    /**
     * Create instances through this method so that onCreateView finds the URL.
     */
    public static Previewfragment newInstance(String imageurl) {
        Previewfragment fragment = new Previewfragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGEURL, imageurl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_preview, container, false);
        ImageView image = (ImageView) rootview.findViewById(R.id.previewimage);
        // Passing the fragment ties the load to its lifecycle.
        Glide.with(this)
                .load(getArguments().getString(ARG_IMAGEURL))
                .placeholder(R.mipmap.ic_launcher)
                .fitCenter()
                .into(image);
        return rootview;
    }
}
