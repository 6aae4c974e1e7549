/*
 * Judges' scoring pages (/set/sc_*): the helpers the pages call from their buttons and scripts.
 * The pages keep their own send functions (showConfirmDialoge…); the values these helpers keep in the
 * page's inputs and hidden fields are what the form posts to the servlet.
 */

function scoringValue(id) {
	var el = document.getElementById(id);
	if (el == null) {
		return 0;
	}
	var v = parseFloat(String(el.value).replace(',', '.').trim());
	return isNaN(v) ? 0 : v;
}

function scoringSum(ids) {
	var sum = 0;
	for (var i = 0; i < ids.length; i++) {
		sum += scoringValue(ids[i]);
	}
	return sum.toFixed(1);
}

function scoringShow(id, text) {
	var el = document.getElementById(id);
	if (el != null) {
		el.innerHTML = text;
	}
}

/* ---------------------------------------------------------------- WT recognized poomsae
 * Accuracy starts at 4.0 (hidden refscorevideo1, for the second athlete refscorevideo1__2); each minor
 * mistake takes 0.1, each major one 0.3. The counts go back with the form (m1count, m3count, …_2) and
 * stand on the "+0.1(n)" / "+0.3(n)" buttons that take a deduction back.
 */

function changeAccuracy(suffix, accuracyId, step, delta) {
	var count = document.getElementById('m' + step + 'count' + suffix);
	var acc = document.getElementById(accuracyId);
	if (count == null || acc == null) {
		return;
	}
	var n = parseInt(count.value, 10);
	if (isNaN(n)) {
		n = 0;
	}
	var value = scoringValue(accuracyId);
	var d = step / 10;
	if (delta > 0) {
		if (value - d < -0.001) {
			return;
		}
		value -= d;
		n++;
	} else {
		if (n <= 0) {
			return;
		}
		value = Math.min(4.0, value + d);
		n--;
	}
	count.value = n;
	acc.value = value.toFixed(1);
	scoringShow('acctotal' + suffix, acc.value);
	var btn = document.getElementById('cm' + step + suffix);
	if (btn != null) {
		btn.value = '+0.' + step + (n > 0 ? '(' + n + ')' : '');
	}
}

function addM1() { changeAccuracy('', 'refscorevideo1', 1, 1); }
function removeM1() { changeAccuracy('', 'refscorevideo1', 1, -1); }
function addM3() { changeAccuracy('', 'refscorevideo1', 3, 1); }
function removeM3() { changeAccuracy('', 'refscorevideo1', 3, -1); }
function addM1_2() { changeAccuracy('_2', 'refscorevideo1__2', 1, 1); }
function removeM1_2() { changeAccuracy('_2', 'refscorevideo1__2', 1, -1); }
function addM3_2() { changeAccuracy('_2', 'refscorevideo1__2', 3, 1); }
function removeM3_2() { changeAccuracy('_2', 'refscorevideo1__2', 3, -1); }

// presentation: speed and power, rhythm and tempo, expression of energy (0.5 - 2.0 each)
function countPresentationWT() {
	scoringShow('prestotal', scoringSum(['refscorevideo1_2', 'refscorevideo1_3', 'refscorevideo1_4']));
}

function countPresentationWT_2() {
	scoringShow('prestotal_2', scoringSum(['refscorevideo1_2_2', 'refscorevideo1_3_2', 'refscorevideo1_4_2']));
}

/* ---------------------------------------------------------------- WT freestyle poomsae */

// technical skills: refscorevideo1, refscorevideo1_2 … refscorevideo1_6
function countTechnicalSkillsWTFreestyle() {
	scoringShow('technicaltotal', scoringSum(['refscorevideo1', 'refscorevideo1_2', 'refscorevideo1_3', 'refscorevideo1_4',
			'refscorevideo1_5', 'refscorevideo1_6']));
}

// presentation: refscorevideo1_7 … refscorevideo1_10
function countPresentationWTFreestyle() {
	scoringShow('prestotal', scoringSum(['refscorevideo1_7', 'refscorevideo1_8', 'refscorevideo1_9', 'refscorevideo1_10']));
}

/* ---------------------------------------------------------------- value pickers
 * .number-input > .dropdown > input + .outer-list: a tap on the (read-only) input opens its list of preset
 * values; picking a value (the li's own onclick sets it) or a tap elsewhere closes it.
 */
function initDropdownPopups() {
	var lists = document.querySelectorAll('.dropdown .outer-list');
	for (var i = 0; i < lists.length; i++) {
		lists[i].style.display = 'none';
	}
	var inputs = document.querySelectorAll('.dropdown > input');
	for (var j = 0; j < inputs.length; j++) {
		inputs[j].addEventListener('click', function(e) {
			var list = this.parentNode.querySelector('.outer-list');
			var open = list.style.display !== 'none';
			closeDropdownPopups();
			if (!open) {
				list.style.display = 'block';
			}
			e.stopPropagation();
		});
	}
	document.addEventListener('click', closeDropdownPopups);
}

function closeDropdownPopups() {
	var lists = document.querySelectorAll('.dropdown .outer-list');
	for (var i = 0; i < lists.length; i++) {
		lists[i].style.display = 'none';
	}
}

/* ---------------------------------------------------------------- IWUF taolu: live panels
 * The head judge page (sc_iwuf_taolu_score_hj) and the observer (iwuf_observer) poll the live servlets
 * every 5 s and put what they answer into their spans.
 */

function receiveLive(servlet, id, done) {
	if (document.getElementById(id) == null) {
		return;
	}
	$.ajax({
		url : '/set/' + servlet,
		cache : false,
		success : function(data) {
			scoringShow(id, data);
			if (done) {
				done();
			}
		}
	});
}

// A judges' entries; the answer also holds the timeline of their codes as JSON (#judgeajsonavalues)
function receiveALive() {
	receiveLive('sc_iwuf_taolu_score_a1_live_update', 'a_live_update', function() {
		var json = document.getElementById('judgeajsonavalues');
		if (json != null && typeof AChart !== 'undefined') {
			try {
				AChart.data(JSON.parse(json.value));
			} catch (e) {
				console.error(e);
			}
		}
	});
}

function receiveBLive() {
	receiveLive('sc_iwuf_taolu_score_b1_live_update', 'b_live_update');
}

function receiveCLive() {
	receiveLive('sc_iwuf_taolu_score_c1_live_update', 'c_live_update');
}

function receiveRILive() {
	receiveLive('sc_iwuf_taolu_score_ri_live_update', 'ri_live_update');
}

function receiveNameInformation() {
	receiveLive('sc_iwuf_taolu_score_name_live_update', 'name_live_update');
}

// the totals line "A;B;C;time;total;total_final"
function receiveHJTotalsLive() {
	$.ajax({
		url : '/set/sc_iwuf_taolu_score_hj_live_update',
		cache : false,
		success : function(data) {
			var parts = String(data).trim().split(';');
			var ids = [ 'total_judgea', 'total_judgeb', 'total_judgec', 'total_time', 'total_abc', 'total_final' ];
			for (var i = 0; i < ids.length && i < parts.length; i++) {
				if (parts[i] !== '') {
					scoringShow(ids[i], parts[i]);
				}
			}
		}
	});
}

/* ---------------------------------------------------------------- IWUF taolu: head judge overwrite */

// the fields of a judge group are shown only while its OVERWRITE box is ticked
function hjCheckOverwrite() {
	var groups = [ 'a', 'b', 'c' ];
	for (var i = 0; i < groups.length; i++) {
		var box = document.getElementById(groups[i] + '_overwrite');
		var span = document.getElementById(groups[i] + '_overwrite_span');
		if (box != null && span != null) {
			span.style.display = box.checked ? '' : 'none';
		}
	}
}

// true when any OVERWRITE box is ticked: then the overwrite PIN is asked before sending
function hjCheckHasOverwrite() {
	var groups = [ 'a', 'b', 'c' ];
	for (var i = 0; i < groups.length; i++) {
		var box = document.getElementById(groups[i] + '_overwrite');
		if (box != null && box.checked) {
			return true;
		}
	}
	return false;
}

/* ---------------------------------------------------------------- IWUF taolu: degree of difficulty
 * Hidden parallel lists: tdvalues4 the element keys (CODE_ELEMENT), tdvalues2 their marks, tdvalues3 their
 * values. A ticked element box is approved: mark "1", else "0" (the servlet stores keys:marks:values).
 */

function checkValueIWUFDifficultySingle(key) {
	var keys = document.getElementById('tdvalues4');
	var marks = document.getElementById('tdvalues2');
	var box = document.getElementById(key);
	if (keys == null || marks == null || box == null) {
		return;
	}
	var keyList = keys.value.split(',');
	var markList = marks.value.split(',');
	var i = keyList.indexOf(key);
	if (i > -1 && i < markList.length) {
		markList[i] = box.checked ? '1' : '0';
		marks.value = markList.join(',');
	}
}

function checkValueIWUFDifficulty() {
	var keys = document.getElementById('tdvalues4');
	if (keys == null || keys.value === '') {
		return;
	}
	var keyList = keys.value.split(',');
	for (var i = 0; i < keyList.length; i++) {
		checkValueIWUFDifficultySingle(keyList[i]);
	}
}

function checkValueIWUFDifficultyHJ() {
	checkValueIWUFDifficulty();
}

/* ---------------------------------------------------------------- IWUF taolu: assistant head judge
 * tdvalues the routine codes, tdvalues2 their marks ("1" ticked, "0" not), tdcomment the remarks; the live
 * servlet takes the same fields as the form.
 */

function checkValueIWUFRoutine() {
	var codes = document.getElementById('tdvalues');
	var marks = document.getElementById('tdvalues2');
	if (codes == null || marks == null || codes.value === '') {
		return;
	}
	var codeList = codes.value.split(',');
	var markList = [];
	for (var i = 0; i < codeList.length; i++) {
		var box = document.getElementById(codeList[i]);
		markList.push(box != null && box.checked ? '1' : '0');
	}
	marks.value = markList.join(',');
	// a tick is sent at once; the call while the page loads only restores the marks
	if (document.readyState !== 'loading') {
		sendRILive();
	}
}

// a code button adds its code to the remarks, one entry a line ("_" ends a line in the live view)
function addCodeIWUFRoutine(code) {
	var comment = document.getElementById('tdcomment');
	if (comment == null) {
		return;
	}
	var text = comment.value.trim();
	comment.value = (text === '' ? '' : text + '_') + code;
	sendRILive();
}

function sendRILive() {
	var form = document.getElementById('poomsae1');
	if (form == null) {
		return;
	}
	$.post('/set/sc_iwuf_taolu_score_ri_live', $(form).serialize());
}

/* ---------------------------------------------------------------- IWUF taolu: B judges */

// the rows of the previous athletes' scores beyond the first ones carry "row-hidden"; Expand shows them
function toggleTableRows() {
	$('#b_lastscores tr.row-hidden, #b_lastscores tr.row-shown').toggleClass('row-hidden row-shown');
}

/* ---------------------------------------------------------------- IWUF taolu: A judges */

// the time stamp of a deduction as the servlet parses it: yyyy-MM-dd HH:mm:ss:SSS
function formatDate(date) {
	function pad(n, width) {
		n = String(n);
		while (n.length < width) {
			n = '0' + n;
		}
		return n;
	}
	return date.getFullYear() + '-' + pad(date.getMonth() + 1, 2) + '-' + pad(date.getDate(), 2) + ' ' + pad(date.getHours(), 2) + ':'
			+ pad(date.getMinutes(), 2) + ':' + pad(date.getSeconds(), 2) + ':' + pad(date.getMilliseconds(), 3);
}
