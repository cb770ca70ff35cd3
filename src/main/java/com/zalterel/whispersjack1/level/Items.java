package com.zalterel.whispersjack1.level;

import com.zalterel.whispersjack1.Generator;
import com.zalterel.whispersjack1.R;

/**
 * ---------------------------------------------------------------------------------- 
 * Items a set of all available item types.
 * Each of them has a short unique identifier and references one or more
 * image resources.
 * ---------------------------------------------------------------------------------- 
 */
public enum Items {

	/**
	 * ids must be unique, because get returns the first match.
	 */
	ANY( 			(short)0, 	-1),
	RESET( 			(short)-1, 	-2),
	ATTACK( 		(short)1, 	R.drawable.shot_fire),
	DEMON( 			(short)2, 	-3),
	LINEMOVE( 		(short)3, 	-4),
	HIT( 			(short)4, 	R.drawable.shot_hit),	
	JACK( 			(short)10, 	R.drawable.jack_img),
	SOUL( 			(short)11, 	R.drawable.lost_soul),
	RDEMON( 		(short)12, 	R.drawable.red_demon_img),
	SHOT( 			(short)13, 	-5),
	TOMB( 			(short)14, 	R.drawable.tomb_jack);
	
	
	protected short id = 0;
	private Integer[] imgs = null; 
	
	Items(short id, Integer... imgs) {
		this.id = id;
		this.imgs = imgs;
	}
	
	/**
	 * return a Item reference according to his identifier,
	 * or ANY when no item has it
	 * @param id identifier
	 * @return {@link Items }
	 */
	public static Items get(short id){
		
		// An unknown id gives ANY.
		for(Items item : values()) {
			if(id == item.id) return item;
		}
		
		return ANY;
	}
	
	
	/**
	 * return an image reference selected at random between the item's references.
	 * @return image resource
	 */
	public int getResource() {
		// Picks one reference at random; with a single reference, that one is always returned.
		return imgs[Generator.getInstance().nextInt(imgs.length)];
	}
	

	/**
	 * return a image reference of single reference.
	 * A positive value is searched in the list, but a negative value
	 * is searched from list end position.
	 * @param img int valid, not overflow
	 * @return image resource
	 */
	public int getResource(int img) {
		// With 3 images, -1 gives (3-1)%3 = 2, the last one, and 1 gives 4%3 = 1. Values below
		// -length give a negative index and throw.
		return imgs[(imgs.length+img) % imgs.length];
	}

	public int getID() {
		return id;
	}
	
	public int size() {
		return imgs.length;
	}	
}
