package com.welvonex.rcfmulti;

// placeholder until issue 8 merges
public class GalleryDetailActivity extends android.app.Activity {}
