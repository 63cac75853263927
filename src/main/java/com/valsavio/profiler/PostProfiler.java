/*
 * Turns a map of stopwatches into profiles and logs them either as a flat list or as an indented
 * tree of start and stop lines. createProfilesFromStopWatches fills both shared fields: mProfiles
 * in map order, and mProfileTree sorted by start, then stop. printList and printTree read those
 * fields, so one of them must be filled first, either by that method or by the setters. Profiles
 * whose start or stop is -1 are dropped before either structure is built.
 */
package com.valsavio.profiler;

import com.valsavio.logging.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class PostProfiler {
	List<Profile> mProfiles; // plain list
	TreeSet<Profile> mProfileTree; // sorted list	
	
	public void setProfiles(List<Profile> profileList) {
		mProfiles = profileList;
	}
	
	public List<Profile> getProfiles() {
		return mProfiles;
	}

	public void setTree(TreeSet<Profile> profileTree) {
		mProfileTree = profileTree;
	}
	
	public void processPostProfile() {
		if(mProfiles == null) {
		}
	}
	
	private TreeSet<Profile> createTreeSet(List<Profile> profiles) {
		// The comparator returns 0 when both start and stop match. A second profile with the same
		// pair is therefore not added to the tree, though it stays in mProfiles.
		TreeSet<Profile> treeSet = new TreeSet<Profile>(new ProfileComparator(1));
		treeSet.addAll(profiles);
		return treeSet;
	}
	
	public void createProfilesFromStopWatches(HashMap<String, CasinoStopWatch> stopWatchList) {
		List<Profile> profiles = new ArrayList<Profile>();

		// HashMap iteration order is unspecified, so mProfiles and printList follow whatever order
		// the map yields, not sequence order.
		Iterator<Map.Entry<String, CasinoStopWatch>> it = stopWatchList.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, CasinoStopWatch> entry = it.next();
			CasinoStopWatch stopWatch = entry.getValue();
		
			Profile profile = generateProfileFromStopwatch(stopWatch);
			if(profile.start !=-1 && profile.stop != -1)
				profiles.add(profile);
		}
		mProfiles = profiles;
		mProfileTree = createTreeSet(profiles);
	}
	
	private Profile generateProfileFromStopwatch(CasinoStopWatch stopWatch) {
		return new Profile(stopWatch.tag, stopWatch.startSequence, stopWatch.stopSequence, stopWatch.getElapsedTime());
	}

	public void printList() {
		for (Profile profile : mProfiles) {
			Log.d("Profile: " + profile.start + ":" + profile.stop + " " + profile.tag);
		}
	}
	
	/// goes through the data structure and prints out the relationship
	/// between the nodes.
	public void printTree() {
		int depth = 0;    	
		// This comparator sorts descending, so among profiles closing at the same sequence the one
		// that started last, the innermost, is closed first.
		TreeSet<Profile> activeProfileSet = new TreeSet<Profile>(new ProfileComparator(-1));
		Profile previousProfile = null;

		Log.d("POST PROFILE:");
		// walk through all sequences
		for(int sequence = 0; sequence <= mProfileTree.size(); sequence++) {
			// seq runs from 1 to the tree size plus one. Each pass first closes profiles whose
			// stop equals seq, then opens those whose start equals seq, scanning the whole tree
			// each time.
			int seq = sequence + 1;

			// close active profiles that stop at the current sequence
			Iterator<Profile> iter = activeProfileSet.iterator();
			while ( iter.hasNext() ) {
				Profile profile = iter.next();
				if(profile.stop == seq) {
					depth--;
					// A profile that was the last one opened gets no separate close line. For A
					// (1..3) and B (2..3), seq 3 closes B silently and prints "|-A" at depth 0.
					if(previousProfile != profile) {
						printLineStop(profile, depth);
					}
				}
			}

			// retrieve entries for the current start sequence
			// and add them to the active set.
			iter = mProfileTree.iterator();
			while ( iter.hasNext() ) {
				Profile profile = iter.next();
				if(profile.start == seq) {
					printLineStart(profile, depth);
					previousProfile = profile;
					activeProfileSet.add(profile);
					depth++;
				}
			}
		}
	}

	private void printLineStart(Profile profile, int depth) {
		String tabs = "";
		// Each depth level adds three dashes after the bar, so depth 2 prints "|-------tag time".
		for (int i = 0; i < depth; i++) {
			tabs += "---";
		}

		Log.d("|" + tabs + "-" + profile.tag + " " + profile.time);
	}

	private void printLineStop(Profile profile, int depth) {
		String tabs = "";
		for (int i = 0; i < depth; i++) {
			tabs += "---";
		}

		Log.d("|" + tabs + "-" + profile.tag);
	}

	class ProfileComparator implements Comparator<Profile> {
		int mInverter = 1;
		public ProfileComparator(int inverter) {
			// Any negative argument reverses the order; zero or positive keeps it ascending. Equal
			// pairs give 0 either way.
			if(inverter >= 0)
				mInverter = 1;
			if(inverter < 0)
				mInverter = -1;
		}
		@Override
		public int compare(Profile objectA, Profile objectB) {
			if (objectA.start < objectB.start) {
				return -1 * mInverter;
			} else if (objectA.start > objectB.start) {
				return 1 * mInverter;
			} else {
				if (objectA.stop < objectB.stop) {
					return -1 * mInverter;
				} else if (objectA.stop > objectB.stop) {
					return 1 * mInverter;
				} else {
					return 0;
				}
			}
		}
	}
}
