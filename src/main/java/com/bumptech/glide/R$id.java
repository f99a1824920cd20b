package com.bumptech.glide;

/**
 * Holds int IDs of id resources that Glide reads at runtime. Each value must match the entry of the
 * same name in the app's resource table (the app's R.id).
 */
public final class R$id
{
    
    /**
     * Private so this class only holds constants and is never instantiated.
     */
    private R$id() {}
    
    public static final int glide_custom_view_target_tag = 2131165187;
}
